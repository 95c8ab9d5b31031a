// Stand-in of the server (Bukkit API), not the real server: a position in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World mundo;
	private double x, y, z;

	public Location(World mundo, double x, double y, double z) {
		this.mundo = mundo;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return mundo;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Block getBlock() {
		return new Block(mundo, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
