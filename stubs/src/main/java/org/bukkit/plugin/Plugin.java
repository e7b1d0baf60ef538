// Stand-in for the Bukkit plug-in type, not the real API.
package org.bukkit.plugin;

public interface Plugin {
}
