package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import java.util.List;

/**
 * Interface implemented by the items that divide the list into sections
 */
public interface SectionItem {
    /**
     * @return list of children
     */
    List<?> getChildItems();
}
