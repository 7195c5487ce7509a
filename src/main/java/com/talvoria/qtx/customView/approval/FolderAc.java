package com.talvoria.qtx.customView.approval;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picks a file for an approval's attachment: browse folders, a file answers its path as "result". */
public class FolderAc extends ListActivity {
	private File dir;
	private final List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(Environment.getExternalStorageDirectory());
	}

	private void show(File folder) {
		dir = folder;
		files.clear();
		List<String> names = new ArrayList<String>();
		if (folder.getParentFile() != null) {
			files.add(folder.getParentFile());
			names.add("..");
		}
		File[] list = folder.listFiles();
		if (list != null) {
			for (File f : list) {
				files.add(f);
				names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (f.isDirectory()) {
			show(f);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("result", f.getAbsolutePath()));
			finish();
		}
	}
}
