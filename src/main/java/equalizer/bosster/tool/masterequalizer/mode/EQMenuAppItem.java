package equalizer.bosster.tool.masterequalizer.mode;

/**
 * A row of the settings list: an icon, a title and the action run when the row is tapped.
 */
public class EQMenuAppItem {
    private final int id;
    private final int icon;
    private final String title;
    private final Action action;

    public EQMenuAppItem(int id, int icon, String title, Action action) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }

    public interface Action {
        void onAction(EQMenuAppItem item);
    }
}
