package com.telmetia.uhcrun.blockpopulator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

/**
 * Places nether wart on soul sand in the overworld, since brewing needs it.
 */
public class NetherPopulator extends BlockPopulator
{
	@Override
	public void populate(World world, Random random, Chunk chunk)
	{
		// About one chunk in four gets one.
		if(random.nextInt(4) != 0)
			return;
		int x = chunk.getX() * 16 + random.nextInt(16);
		int z = chunk.getZ() * 16 + random.nextInt(16);
		// This is the first air above the surface, so the surface block is the one below it.
		int y = world.getHighestBlockYAt(x, z);
		world.getBlockAt(x, y - 1, z).setType(Material.SOUL_SAND);
		world.getBlockAt(x, y, z).setType(Material.NETHER_WARTS);
	}
}
