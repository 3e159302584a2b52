// Stand-in for Fabric Loader's version: only its text.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
