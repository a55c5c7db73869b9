package com.telmetia.uhcrun.blockpopulator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Pastes the lobby from an MCEdit .schematic (gzip-compressed NBT) into the world.
 */
public class LobbyPopulator
{
	/**
	 * The box of the last pasted lobby, kept so WorldManager.DeleteLobby can clear it.
	 */
	public static int originX, originY, originZ, width, height, length;
	
	/*
	 * Paste the schematic from the corner of the chunk at y 130, and close the stream
	 */
	public static void createLobby(World world, Chunk chunk, InputStream schematic)
	{
		short w = 0, h = 0, l = 0;
		byte[] blocks = null, data = null;
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(schematic)))
		{
			//Root compound: its type and name, then its tags up to TAG_End
			in.readByte();
			in.readUTF();
			for(int type = in.readByte(); type != 0; type = in.readByte())
			{
				String name = in.readUTF();
				Object value = readTag(in, type);
				if(name.equals("Width")) w = (Short) value;
				else if(name.equals("Height")) h = (Short) value;
				else if(name.equals("Length")) l = (Short) value;
				else if(name.equals("Blocks")) blocks = (byte[]) value;
				else if(name.equals("Data")) data = (byte[]) value;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		originX = chunk.getX() * 16;
		originY = 130;
		originZ = chunk.getZ() * 16;
		width = w;
		height = h;
		length = l;
		for(int y = 0; y < h; y++)
			for(int z = 0; z < l; z++)
				for(int x = 0; x < w; x++)
				{
					int index = (y * l + z) * w + x;
					// Ids are the legacy numeric ones. An id the server does not know is left out.
					Material material = Material.getMaterial(blocks[index] & 0xFF);
					if(material == null)
						continue;
					Block block = world.getBlockAt(originX + x, originY + y, originZ + z);
					block.setType(material);
					block.setData(data[index]);
				}
	}
	
	/*
	 * Read one NBT tag's payload: a short or an array (as bytes) is returned, any other tag skipped
	 */
	private static Object readTag(DataInputStream in, int type) throws IOException
	{
		switch(type)
		{
		case 2:
			return in.readShort();
		case 7:
		case 11:
		case 12:
			// Byte, int and long arrays: a length, then that many elements of 1, 4 or 8 bytes
			byte[] bytes = new byte[in.readInt() * (type == 7 ? 1 : type == 11 ? 4 : 8)];
			in.readFully(bytes);
			return bytes;
		case 8:
			in.readUTF();
			return null;
		case 9:
			int listType = in.readByte();
			for(int i = in.readInt(); i > 0; i--)
				readTag(in, listType);
			return null;
		case 10:
			for(int tagType = in.readByte(); tagType != 0; tagType = in.readByte())
			{
				in.readUTF();
				readTag(in, tagType);
			}
			return null;
		default:
			if(type < 1 || type > 6)
				throw new IOException("Unknown NBT tag type " + type);
			// Byte, int, long, float and double are skipped by their size
			in.readFully(new byte[new int[] {0, 1, 2, 4, 8, 4, 8}[type]]);
			return null;
		}
	}
}
