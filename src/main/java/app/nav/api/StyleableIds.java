package app.nav.api;

// Attribute ids of the styleable sets.
public final class StyleableIds {
    /**
     * Styleable sets are read by index, so reordering entries changes which attribute each index
     * means.
     */
    public static final int[] attrsPrimary = {16842755, 2130968593, 2130968977, 2130968978, 2130969837};
    public static final int[] attrsSecondary = {2130969534};
    public static final int[] attrsTertiary = {2130969157};
}
