/*
 * Holds the single FeedbackManager, created when this class is first loaded.
 */
package com.xiaomi.miclick.util;

class FeedbackManagerHolder {
	public static FeedbackManager instance = new FeedbackManager();
}
