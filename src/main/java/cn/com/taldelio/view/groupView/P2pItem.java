package cn.com.taldelio.view.groupView;

/**
 * One holding of a P2P group as {@link P2pGroupView} shows it: its share (already as "45%" or
 * similar), its name, its term and its colour.
 */
public class P2pItem {

    public final String percentage;
    public final String name;
    public final String runDays;
    public final int color;

    public P2pItem(String percentage, String name, String runDays, int color) {
        this.percentage = percentage;
        this.name = name;
        this.runDays = runDays;
        this.color = color;
    }
}
