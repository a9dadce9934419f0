package me.dralerix.Christmas.Main;

import java.util.Random;

import me.dralerix.Christmas.Main.Utils.ItemFactory;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class PresentDropHandler implements Listener{

	ChristmasPlugin main;
	
	public PresentDropHandler(ChristmasPlugin main){
		this.main=main;
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e){
		// Player deaths never drop a present.
		if(e.getEntity() instanceof Player){
			return;
		}
		Random rand = new Random();
		// x runs from 1 to 100, so mobDropChance works as a percentage. With 25, rolls 1–25 drop a
		// present; 0 never drops, and 100 or more always drops.
		int x=rand.nextInt(100)+1;
		if(main.mobDrop==true&&x<=main.mobDropChance){
			if(main.skullEnabled){
				e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), ItemFactory.createSkull(main.skullOwner, main.presentName, main.lore));
			}else{
			e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), ItemFactory.createItem(main.presentMaterial, 1, 0, main.presentName, main.lore));
			}
		}
	}
}
