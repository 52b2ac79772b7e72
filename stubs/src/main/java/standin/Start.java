// The stand-in server's example start. Arguments: the server's folder and the plug-in jar.
package standin;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Start {

	public static void main(String[] args) throws Exception {
		Bukkit.start(new File(args[0]));
		PluginManager pm = Bukkit.getPluginManager();
		pm.enablePlugin(pm.loadPlugin(new File(args[1])));
		Player player = Bukkit.join("Alex", "bf.command");
		Bukkit.dispatchCommand(player, "farmworld");
		System.out.println("Alex stands in " + player.getLocation() + " on " + player.getLocation().add(0, -1, 0).getBlock().getType());
	}
}
