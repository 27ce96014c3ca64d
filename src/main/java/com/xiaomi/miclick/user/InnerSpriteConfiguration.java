/*
 * Builds the settings-screen model from the class names in the inner_setting_infos string array.
 * Each class is loaded by reflection and its static settingHandler, settingLayout and settingDesc
 * methods fill a SettingInfo. generateSettingListModel flattens those into list rows. Both results
 * are cached in static fields on the first call and returned unchanged afterwards. The remaining
 * methods read and write on/off flags in FeatureManager, keyed by activity class names.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.gesture.SettingInfo;
import com.xiaomi.miclick.core.gesture.ShareData;
import com.xiaomi.miclick.feature.FeatureManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class InnerSpriteConfiguration {

	/**
	 * Names starting with "." are prefixed with each namespace in turn; for example ".Speed"
	 * becomes "com.xiaomi.miclick.user.Speed".
	 */
	private static final String[] SETTING_NAMESPACES = { "com.xiaomi.miclick.user" };
	private static final String METHOD_SETTING_HANDLER = "settingHandler";
	private static final String METHOD_SETTING_LAYOUT = "settingLayout";
	private static final String METHOD_SETTING_DESC = "settingDesc";
	private static final String SETTING_EXPAND_STRING_PREFIX = ".";

	public static InnerSpriteConfiguration getInstance() {
		return InnerSpriteConfigurationHolder.configuration;
	}

	private static ArrayList<ShareData> cachedSettingListModel = null;

	/**
	 * Each SettingInfo yields a type 1 row if its layout is nonzero, then a type 2 row if its desc
	 * is nonzero, and both rows point to that SettingInfo. For example, Speed yields two rows and
	 * About yields one, because its desc is 0.
	 */
	public static ArrayList<ShareData> generateSettingListModel() {
		if (cachedSettingListModel == null) {
			ArrayList<SettingInfo> settingModel = generateSettingModel();
			ShareData data;
			cachedSettingListModel = new ArrayList<ShareData>();
			for (SettingInfo settingInfo : settingModel) {
				// one list entry for the setting's layout, another for its description
				if ( settingInfo.layoutRes != 0 ) {
					data = new ShareData();
					data.type = 1;
					data.path = settingInfo;
					cachedSettingListModel.add(data);
				}
				if (settingInfo.descRes != 0) {
					data = new ShareData();
					data.path = settingInfo;
					data.type = 2;
					cachedSettingListModel.add(data);
				}
			}
		}
		return cachedSettingListModel;
	}

	private static ArrayList<SettingInfo> cachedSettingInfoModel = null;

	/**
	 * Names whose class cannot be found are skipped. A class also adds nothing if it does not
	 * itself declare all three methods, or if one of them throws, because the catch swallows the
	 * failure.
	 */
	public static ArrayList<SettingInfo> generateSettingModel() {
		if (cachedSettingInfoModel == null) {
			cachedSettingInfoModel = new ArrayList<SettingInfo>();
			String[] settingNames = MiClickApp.getInstance().getResources().getStringArray(R.array.inner_setting_infos);
			for (String settingName : settingNames) {
				Class<?> cls = getSettingClass(settingName);
				if (cls == null) {
					continue;
				}
				try {
					Method methodHandler = cls.getDeclaredMethod(METHOD_SETTING_HANDLER);
					Method methodLayout = cls.getDeclaredMethod(METHOD_SETTING_LAYOUT);
					Method methodDesc = cls.getDeclaredMethod(METHOD_SETTING_DESC);
					// invoke(null) works because the three methods are static; the int results
					// come back boxed as Integer and are unboxed here.
					UserConfiguration.SettingHandler settingHandler = (UserConfiguration.SettingHandler) methodHandler.invoke(null);
					int settingLayout = (Integer) methodLayout.invoke(null);
					int settingDesc = (Integer) methodDesc.invoke(null);
					SettingInfo info = new SettingInfo();
					info.descRes = settingDesc;
					info.handler = settingHandler;
					info.layoutRes = settingLayout;
					cachedSettingInfoModel.add(info);
				} catch (Exception e) {
				}
			}
		}
		return cachedSettingInfoModel;
	}
	/**
	 * Returns null when no class matches. For a "." name, namespaces are tried in order and the
	 * first that loads wins; each miss prints a stack trace.
	 */
	private static Class<?> getSettingClass(String settingName) {
		Class<?> cls = null;
		if (settingName.startsWith(SETTING_EXPAND_STRING_PREFIX)) {
			for (String namespace : SETTING_NAMESPACES) {
				String fullPath = namespace + settingName;
				try {
					cls = Class.forName(fullPath);
					break;
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				cls = Class.forName(settingName);
			} catch (ClassNotFoundException e) {
			}
		}
		return cls;
	}

	public boolean getCallState() {
		return FeatureManager.getInstance().isEnabled("com.android.phone.MiuiInCallScreen");
	}

	public void setCallState(boolean state) {
		FeatureManager.getInstance().setEnabled("com.android.phone.MiuiInCallScreen", state);
	}

	public boolean getCameraState() {
		return FeatureManager.getInstance().isEnabled("com.android.camera.Camera");
	}

	public void setCameraState(boolean state) {
		FeatureManager.getInstance().setEnabled("com.android.camera.Camera", state);
	}

	public boolean getReaderState() {
		return FeatureManager.getInstance().isEnabled("com.duokan.reader.DkMainActivity");
	}

	/**
	 * Four reader activities are switched together, but getReaderState reads only the first.
	 */
	public void setReaderState(boolean state) {
		FeatureManager.getInstance().setEnabled("com.duokan.reader.DkMainActivity", state);
		FeatureManager.getInstance().setEnabled("com.douban.book.reader.activity.ReaderActivity", state);
		FeatureManager.getInstance().setEnabled("com.duokan.reader.DkReaderActivity", state);
		FeatureManager.getInstance().setEnabled("com.amazon.kcp.reader.StandAloneBookReaderActivity", state);
	}

	public boolean getIMState() {
		return FeatureManager.getInstance().isEnabled("com.xiaomi.channel.ui.ComposeMessageActivity");
	}

	/**
	 * Both chat activities are switched together, but getIMState reads only the first.
	 */
	public void setIMState(boolean state) {
		FeatureManager.getInstance().setEnabled("com.xiaomi.channel.ui.ComposeMessageActivity", state);
		FeatureManager.getInstance().setEnabled("com.tencent.mm.ui.chatting.ChattingUI", state);
	}
}
