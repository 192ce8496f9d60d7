// Stand-in for the Bukkit API's PlayerInventory: amounts by material, with no limit.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class PlayerInventory {

	private final Map<Material, Integer> amounts = new TreeMap<>();

	// Returns the items that did not fit: none, as there is no limit.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		for (ItemStack item : items) {
			amounts.merge(item.getType(), item.getAmount(), Integer::sum);
		}
		return new HashMap<>();
	}

	@Override
	public String toString() {
		return amounts.toString();
	}
}
