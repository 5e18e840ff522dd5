package smart.roku.smart.rokutvremote.tvremote;

/**
 * Remote keys, each valued with the key name that the TV's external control protocol takes in
 * keypress/<name>. LIT_ is followed by the literal character to type.
 */
public enum RokuKey {
    POWER_OFF("PowerOff"),
    INPUTTUNER("InputTuner"),
    INPUTAV1("InputAV1"),
    INPUTHDMI1("InputHDMI1"),
    INPUTHDMI2("InputHDMI2"),
    INPUTHDMI3("InputHDMI3"),
    INPUTHDMI4("InputHDMI4"),
    BACK("Back"),
    UP("Up"),
    HOME("Home"),
    LEFT("Left"),
    SELECT("Select"),
    RIGHT("Right"),
    INTANT_REPLAY("InstantReplay"),
    DOWN("Down"),
    INFO("Info"),
    REV("Rev"),
    PLAY("Play"),
    FWD("Fwd"),
    VOLUME_UP("VolumeUp"),
    VOLUME_DOWN("VolumeDown"),
    VOLUME_MUTE("VolumeMute"),
    CHANNELDOWN("ChannelDown"),
    CHANNELUP("ChannelUp"),
    LIT_("Lit_"),
    BACKSPACE("Backspace");

    private final String value;

    RokuKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
