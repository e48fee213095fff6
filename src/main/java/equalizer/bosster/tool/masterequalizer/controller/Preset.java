package equalizer.bosster.tool.masterequalizer.controller;

/**
 * A spinner entry; the adapter shows its name.
 */
public class Preset {
    private final String name;

    public Preset(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
