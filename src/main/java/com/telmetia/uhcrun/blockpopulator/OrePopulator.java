package com.telmetia.uhcrun.blockpopulator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

/**
 * Turns some stone of each new chunk into ores.
 */
public class OrePopulator extends BlockPopulator
{
	@Override
	public void populate(World world, Random random, Chunk chunk)
	{
		// Each ore gets a number of tries and a highest y, so diamonds are the rarest and lowest.
		addOre(random, chunk, Material.COAL_ORE, 16, 128);
		addOre(random, chunk, Material.IRON_ORE, 12, 64);
		addOre(random, chunk, Material.GOLD_ORE, 6, 32);
		addOre(random, chunk, Material.DIAMOND_ORE, 3, 16);
	}
	
	//Turn the stone at random spots of the chunk into the ore, above the bedrock at y 0
	private void addOre(Random random, Chunk chunk, Material ore, int tries, int maxY)
	{
		for(int i = 0; i < tries; i++)
		{
			Block block = chunk.getBlock(random.nextInt(16), 1 + random.nextInt(maxY - 1), random.nextInt(16));
			if(block.getType() == Material.STONE)
				block.setType(ore);
		}
	}
}
