// Stand-in for the Bukkit API's Sound (1.8 names): only the sound the plug-in plays.
package org.bukkit;

public enum Sound {
    ARROW_HIT
}
