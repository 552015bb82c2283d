package listsession;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ads.PremioNote;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class PremioNoteListAdapter extends ArrayAdapter<PremioNote> {

    BaseActivity host;

    public PremioNoteListAdapter(BaseActivity context, int textViewId, List<PremioNote> list) {
        super(context, textViewId, list);
        this.host = context;
    }

    private static class ViewHolder {
        public TextView description;
        public String tag;
    }

    @SuppressLint("InflateParams")
    public View getRowView(int position, View convertView, ViewGroup parent) {

        PremioNote riga_boardItem = getItem(position);

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder = new ViewHolder();

        if (convertView != null) {

            if (((ViewHolder) convertView.getTag()).tag.equals("")) {  //vuol dire che in precedenza qui c'era una riga normale; il caricamento altri ha tag "*"
                if (riga_boardItem.b().equals("")) {
                    //scrivo la riga

                    //prima riga con vuoto
                    convertView = inflater.inflate(R.layout.loadotherrow_layout, null);
                    //imposto i valori nella vista
                    convertView.setTag(viewHolder);
                    TextView txtCarica = (TextView) convertView.findViewById(R.id.lblCaricaAltri);


                    txtCarica.setText(convertView.getResources().getText(R.string.load_more_data).toString());

                    viewHolder.tag = "*";
                    convertView.setTag(viewHolder);

                    //sistemo i colori
                    try {
                        txtCarica.setBackgroundColor(host.getBodyColor());
                        txtCarica.setTextColor(host.getTextColor());
                    } catch (Exception ignored) {
                        Logger.logException("SP_PremioNoteListAdapter",ignored);
                    }

                } else {
                    //devo lasciarla vuota
                    viewHolder = (ViewHolder) convertView.getTag();
                }

            } else { //precedentemente c'era un caricamento altri
                if (!riga_boardItem.b().equals("")) {

                    //vuol dire che era una riga con vuoto  va scritta una normale
                    convertView = inflater.inflate(R.layout.premionotelistrow_layout, null);

                    viewHolder.description = (TextView) convertView.findViewById(R.id.premionotelistrow_txtDescr);

                    try {
                        //sistemo i colori
                        viewHolder.description.setTextColor(host.getTextColor());
                        viewHolder.description.setBackgroundColor(host.getBodyColor());
                    } catch (Exception ignored) {
                        Logger.logException("SP_PremioNoteListAdapter",ignored);
                    }

                    viewHolder.tag = "";
                    //imposto i valori nella vista
                    convertView.setTag(viewHolder);

                } else {

                    //devo lasciarla vuota
                    viewHolder = (ViewHolder) convertView.getTag();
                }
            }

        } else {
            //se null è perche non c'è mai stata prima per quella posizione quindi non è mai stata fatta la inflate...
            if (riga_boardItem.b().equals("")) {  // è uno vuoto
                convertView = inflater.inflate(R.layout.loadotherrow_layout, null);

                TextView txtCarica = (TextView) convertView.findViewById(R.id.lblCaricaAltri);


                txtCarica.setText(convertView.getResources().getText(R.string.load_more_data).toString());

                viewHolder.tag = "*";

                //sistemo i colori
                try {
                    txtCarica.setBackgroundColor(host.getBodyColor());
                    txtCarica.setTextColor(host.getTextColor());
                } catch (Exception ignored) {
                    Logger.logException("SP_PremioNoteListAdapter",ignored);
                }

            } else {  //è uguale ma questa in questo caso non vuota
                convertView = inflater.inflate(R.layout.premionotelistrow_layout, null);
                viewHolder = new ViewHolder();
                //referenzio i campi nella riga


                viewHolder.description = (TextView) convertView.findViewById(R.id.premionotelistrow_txtDescr);


                //sistemo i colori
                try {
                    viewHolder.description.setTextColor(host.getTextColor());
                    viewHolder.description.setBackgroundColor(host.getBodyColor());
                } catch (Exception ignored) {
                    Logger.logException("SP_PremioNoteListAdapter",ignored);
                }

                viewHolder.tag = "";
                //imposto i valori nella vista
                convertView.setTag(viewHolder);
            }

            //imposto i valori nella vista
            convertView.setTag(viewHolder);
        }

        //è fatto ora scrivo la riga


        try {

            convertView.setBackgroundColor(host.getBodyColor());
        } catch (Exception ignored) {
            Logger.logException("SP_PremioNoteListAdapter",ignored);
        }


        if (!riga_boardItem.b().equals("")) {
            viewHolder.description.setText(riga_boardItem.a());
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }
}
