package com.calmeria.qwsh.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmeria.qwsh.network.bean.HostInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores lists as JSON strings in one SharedPreferences file.
 */
public class ListDataSave {
	private SharedPreferences preferences;
	private static ListDataSave instance;
	private SharedPreferences.Editor editor;
	private static final String KEY_HOST_INFOS = "host_infos";
	private static final String KEY_MY_GAMES = "my_games";

	// 存储时保存的文件名
	public ListDataSave(Context mContext, String preferenceName) {
		preferences = mContext.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * The shared instance always uses the file "my_sevenh". The context is only used on the first
	 * call.
	 */
	public synchronized static ListDataSave getInstance(Context context) {
		if (instance == null) {
			instance = new ListDataSave(context, "my_sevenh");
		}
		return instance;
	}

	/**
	 * 保存List
	 *
	 * @param datalist
	 */
	public <T> void setDataList(List<T> datalist) {
		// A null or empty list removes this key only; the host list in the same file stays.
		if (null == datalist || datalist.size() <= 0) {
			editor.remove(KEY_MY_GAMES).commit();
		} else {
			Gson gson = new Gson();
			//转换成json数据，再保存
			String strJson = gson.toJson(datalist);
			// Only this key is replaced; the host list in the same file stays.
			editor.putString(KEY_MY_GAMES, strJson);
			editor.commit();
		}

	}

	/**
	 * 获取List
	 *
	 * @return
	 */

	public <T> List<T> getDataList(Class<T> cls) {
		List<T> datalist = new ArrayList<>();
		// If nothing has been stored yet, an empty list is returned, never null.
		String strJson = preferences.getString(KEY_MY_GAMES, null);
		if (null != strJson) {
			Gson gson = new Gson();
			// The element class is given, so the items come back as that class and not as maps.
			datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
		}
		return datalist;

	}

	/**
	 * 保存List
	 *
	 * @param datalist
	 */
	public <T> void setHostList(List<HostInfo> datalist) {
		// Same rule as setDataList: a null or empty list removes the host list only.
		if (null == datalist || datalist.size() <= 0) {
			editor.remove(KEY_HOST_INFOS).commit();
		} else {
			Gson gson = new Gson();
			//转换成json数据，再保存
			String strJson = gson.toJson(datalist);
			// Only the host list is replaced; the games list in the same file stays.
			editor.putString(KEY_HOST_INFOS, strJson);
			editor.commit();
		}

	}

	/**
	 * 获取List
	 *
	 * @return
	 */

	public List<HostInfo> getHostList() {
		List<HostInfo> datalist = new ArrayList<>();
		// A missing key gives an empty list; a stored value is parsed back into HostInfo objects.
		String strJson = preferences.getString(KEY_HOST_INFOS, null);
		if (null != strJson) {
			Gson gson = new Gson();
			datalist = gson.fromJson(strJson, new TypeToken<List<HostInfo>>() {
			}.getType());
		}
		return datalist;

	}
}
