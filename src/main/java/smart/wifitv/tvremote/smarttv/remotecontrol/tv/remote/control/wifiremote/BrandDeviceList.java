/*
 * Represents one section of a sectioned brand list: a device ID and name, the header text, and the
 * Brand entries that TV_SectionItem returns as the section's children. The brand list is kept as
 * the same reference that was passed in, so later changes to it appear in the section.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionItem;

import java.util.List;

public class BrandDeviceList implements TV_SectionItem {
    private int device_id;
    private String device_name;
    private List<Brand> brands;
    String sectionText;



    /**
     * The parameters run in a different order from the fields: brands, device name, device ID,
     * then header text.
     */
    public BrandDeviceList(List<Brand> brands,String device_name,int device_id, String sectionText) {
        this.brands=brands;
        this.device_name = device_name;
        this.device_id = device_id;
        this.sectionText = sectionText;
    }

    @Override
    public List<Brand> getChildItems() {
        return brands;
    }

    public String getDevice_name() {
        return device_name;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getSectionText() {
        return sectionText;
    }
}
