/*
 * Records storage space counted in blocks: the size of one block and the total and available block
 * counts, each set through its own setter.
 */
package com.galvovex.mobile.bean;

/**
 * 存储空间（按块计）
 */
public class Store {
	private long blockSize;
	private long totalBlockCount;
	private long availBlockCount;

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}
	public void setTotalBlockCount(long totalBlockCount) {
		this.totalBlockCount = totalBlockCount;
	}
	public void setAvailBlockCount(long availBlockCount) {
		this.availBlockCount = availBlockCount;
	}
}
