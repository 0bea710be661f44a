/*
 * Binds a list of DocumentClass items to list_row_document rows. Each row shows the subject, a
 * line built from type name, number and date, and the document's URL flag in a third text view.
 * Nav_camera passes in the downloaded list and reads that third view back when a row is tapped, so
 * the URL must stay in vehicle_source.
 */
package com.quavito.nicdd.pers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomListAdptDocument extends BaseAdapter {
    private Activity activity;
    private List<DocumentClass> DocumentItems;

    public CustomListAdptDocument(Activity activity, List<DocumentClass> DocumentItems) {
        this.activity = activity;
        this.DocumentItems = DocumentItems;
    }

    @Override
    public int getCount() {
        return DocumentItems.size();
    }

    @Override
    public Object getItem(int location) {
        return DocumentItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the documents' DocId values, not their positions.
        return DocumentItems.get(position).GetDocId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every text view is set below, so no old text
        // survives.
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_row_document, parent, false);
        DocumentClass Doc = DocumentItems.get(position);
        ((TextView) convertView.findViewById(R.id.artist)).setText(Doc.GetDocomentSubject());
        ((TextView) convertView.findViewById(R.id.TxtDocNo)).setText(Doc.GetDocTypeName() + " No. " + Doc.GetDocomentNo() + " dated " + Doc.GetDocomentDate1());
        ((TextView) convertView.findViewById(R.id.vehicle_source)).setText(Doc.GetDocUrlFlag());
        return convertView;
    }
}
