package com.cylatra.net;

/**
 * One promoted app, as the promo server lists it or as the bundled arrays give it. icon and
 * preview are image paths online and drawable names offline.
 */
public class AppDescription {
    public String name;
    public String link;
    public String icon;
    public String preview;
    public boolean isInstalled;

    public AppDescription(String name, String link, String icon, String preview) {
        this.name = name;
        this.link = link;
        this.icon = icon;
        this.preview = preview;
    }
}
