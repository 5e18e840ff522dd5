/*
 * Holds one TV model row: an ID, a model name and four wifi, IR and favourite flags. The flags are
 * stored as strings rather than booleans, with public fields and matching getters. The no-argument
 * constructor leaves every field null.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a;

public class TvItem {
    public String ID;
    public String isIR;
    public String isIrFavourite;
    public String isWifi;

    public String isWifiFavourite;
    public String modalName;

    public TvItem() {
    }

    /**
     * The parameters run in a different order from the field declarations: ID and name come first,
     * then wifi before IR, with the two favourite flags last.
     */
    public TvItem(String ID, String modalName, String isWifi, String isIR, String isWifiFavourite, String isIrFavourite) {
        this.ID = ID;
        this.modalName = modalName;
        this.isWifi = isWifi;
        this.isIR = isIR;
        this.isWifiFavourite = isWifiFavourite;
        this.isIrFavourite = isIrFavourite;
    }

    public String getID() {
        return this.ID;
    }

    public String getModalName() {
        return this.modalName;
    }

    public String isWifi() {
        return this.isWifi;
    }

    public String isIR() {
        return this.isIR;
    }

    public String isWifiFavourite() {
        return this.isWifiFavourite;
    }

    public String isIrFavourite() {
        return this.isIrFavourite;
    }
}
