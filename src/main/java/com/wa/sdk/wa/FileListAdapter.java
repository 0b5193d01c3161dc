/*
 * Backs a list view of plain files: addFiles keeps only entries that exist and are not
 * directories, and getView shows each file's name in a black 18sp TextView. The list is guarded by
 * its own lock in every accessor, and each change calls notifyDataSetChanged while holding that
 * lock.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private final List<File> files = new ArrayList<>();
    private Context context;

    public FileListAdapter(Context context) {
        // Keeps the application context, so the adapter holds no reference to the creating
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void addFiles(Collection<File> fileCollection) {
        synchronized (files) {
            // A null or empty collection returns early without notifying observers.
            if (fileCollection == null || fileCollection.isEmpty()) {
                return;
            }

            for (File file : fileCollection) {
                if (file != null && file.exists() && !file.isDirectory()) {
                    files.add(file);
                }
            }

            notifyDataSetChanged();
        }
    }

    public void clearFiles() {
        synchronized (files) {
            files.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        synchronized (files) {
            return files.size();
        }
    }

    @Override
    public File getItem(int position) {
        synchronized (files) {
            return files.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        synchronized (files) {
            // Ids are positions, so they are not stable across clearFiles.
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A new TextView is styled once on creation; recycled views keep that style and only get
        // new text.
        if (convertView == null) {
            textView = new TextView(context);
            convertView = textView;
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setPadding(8, 12, 8, 12);
        } else {
            textView = (TextView) convertView;
        }

        File file = getItem(position);
        textView.setText(file.getName());
        return convertView;
    }
}
