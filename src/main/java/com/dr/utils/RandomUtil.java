/*
 * Returns random ints from a fresh Random per call; getRandomSize redraws until the value lands in
 * [minSize, maxSize).
 */
package com.dr.utils;

import java.util.Random;

public class RandomUtil {

	public static int getRandom(int maxSize) {
		Random random = new Random();
		return random.nextInt(maxSize);
	}

	public static int getRandomSize(int minSize, int maxSize) {
		Random random = new Random();
		int num = Math.abs(random.nextInt()) % maxSize;
		while (num < minSize) {
			num = Math.abs(random.nextInt()) % maxSize;
		}
		return num;
	}

}
