package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

/**
 * One row of the brand list: a model's database id and its title.
 */
public class Brand {
    public String id;
    public String brandName;

    public Brand(String id, String brandName) {
        this.id = id;
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }
}
