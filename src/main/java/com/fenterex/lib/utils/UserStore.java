/*
 * Keeps the saved account list in one file under the app's private files directory. A read loads
 * the whole file, Base64-decodes and unzips it through ZipString, and parses the JSON into LSUser
 * objects. saveUser and removeUser read the list, change it in memory and rewrite the whole file.
 * getSdcardPath is separate and reports the external storage root.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.fenterex.lib.model.login.LSUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserStore {

	/*
	 * 获取LKSY文件夹路径*/
	private static String getLkDirectory(Context context) {
		// 项目文件地址
		File cfileDir = new File(context.getFilesDir().getAbsolutePath() + "/" + "LKSY");
		// The folder is created on demand; a failed mkdir is not reported here and only shows up
		// when the file cannot be created.
		if (!cfileDir.exists()) {
			cfileDir.mkdir();
		}
		return context.getFilesDir().getAbsolutePath() + "/" + "LKSY" + "/";
	}
	/*
	 * 获取记录账号文件路径*/
	private static File getUserFile(Context context) {
		// Creates an empty file if none exists. On any failure it returns a File with an empty
		// path, so the later open fails and readers see no users.
		File userFile = null;
		try {
			userFile = new File(getLkDirectory(context) + "/" + "lkfile.lk");
			if (!userFile.exists()) {
				userFile.createNewFile();
			}
		} catch (Exception e) {
			System.err.println("无SDCard，获取AF失败");
			e.printStackTrace();
			return new File("");
		}
		return userFile;
	}
	/*
	 * 读取账号*/
	public static List<LSUser> readUsers(Context context) {
		// Returns null for a missing, empty or unreadable file. A decode or parse exception leaves
		// an empty list, so callers must handle both null and an empty list.
		File userFile = getUserFile(context);
		BufferedReader br = null;
		String result = "";
		try {
			br = new BufferedReader(new FileReader(userFile));
			// 读取
			String line = null;
			// Lines are joined without separators, which removes the line breaks that Base64
			// encoding inserted in long output.
			while ((line = br.readLine()) != null) {
				result += line;
			}
			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}

			} catch (Exception e) {

			}
		}
		// An empty result covers both a fresh empty file and a failed read.
		if (result.equals("")) {
			return null;
		}
		Gson gson = new Gson();
		List<LSUser> mList = new ArrayList<LSUser>();

		try {
			String final_result = ZipString.zipString2Json(result);
			mList = gson.fromJson(final_result, (new UserListTypeToken())
					.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
	/*
	 * 保存帐号*/
	public static void saveUser(Context context, LSUser obj) {

		// Reads the current list first and then rewrites the whole file; a null list starts a new
		// list holding only this user.
		List<LSUser> list = readUsers(context);
		File userFile = getUserFile(context);
		if (list == null) {
			list = new ArrayList<LSUser>();
			list.add(obj);
		} else {
			// Matching is by account. An existing entry only gets its password replaced, while a
			// new account is appended. Example: with [a, b], saving a with a new password gives
			// [a, b] with a's password changed, and saving c gives [a, b, c].
			boolean isExist = false;
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).getAccount().equals(obj.getAccount())) {
					isExist = true;
					list.get(j).setPassword(obj.getPassword());
				}
			}
			if(!isExist){
				list.add(obj);
			}

		}
		FileWriter writer = null;
		try {
			Gson gson = new Gson();
			String str = gson.toJson(list);
			// false opens the file for overwrite, so it holds exactly the newly serialised list.
			writer = new FileWriter(userFile.getAbsolutePath(),
					false);
			String data = ZipString.json2ZipString(str);
			writer.write(data);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
			}
		}
	}
	/*
	 * 删除账号*/
	public static void removeUser(Context activity, String account) {
		// With no saved list nothing is written. Otherwise every entry with the given account is
		// dropped, the rest keep their order, and the file is rewritten even if nothing matched.
		List<LSUser> list = readUsers(activity);
		File userFile = getUserFile(activity);
		if (list == null) {

		} else {
			List<LSUser> newList = new ArrayList<LSUser>();
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).getAccount().equals(account)) {

				} else {
					newList.add(list.get(j));
				}
			}

			FileWriter writer = null;
			try {
				Gson gson = new Gson();
				String str = gson.toJson(newList);
				writer = new FileWriter(userFile
						.getAbsolutePath(), false);
				String data = ZipString.json2ZipString(str);
				writer.write(data);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 获得SD卡路径
	 */
	public static String getSdcardPath(Context context) {
		// Returns the external storage root path when storage is mounted, otherwise null. It calls
		// mkdirs first unless the path exists as something other than a directory, and ignores any
		// failure.
		String SDCardDir = null;
		String state = Environment.getExternalStorageState();
		// 判断SDCard是否存在
		boolean sdCardExit = state.equals(Environment.MEDIA_MOUNTED);
		if (sdCardExit) {
			File sdcardFileDir = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/");

			try {
				if (!sdcardFileDir.exists() || sdcardFileDir.isDirectory()) {
					sdcardFileDir.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			SDCardDir = sdcardFileDir.getAbsolutePath();
		}
		return SDCardDir;
	}

}
