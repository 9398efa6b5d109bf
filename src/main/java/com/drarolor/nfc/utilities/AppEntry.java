package com.drarolor.nfc.utilities;

/**
 * An installed app that can be opened: its label and its package.
 */
public class AppEntry {

	private final String name;
	private final String packageName;

	public AppEntry(String name, String packageName) {
		this.name = name;
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}
}
