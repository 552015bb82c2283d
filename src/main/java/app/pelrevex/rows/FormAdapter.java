package app.pelrevex.rows;

import android.content.Intent;
import android.graphics.Color;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactFormProvider;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Classe per implementare i form all'interno della recyclerview
 */

public class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type numbers: codes >= 500 mark input rows (see isInputRow), which drives getTitles,
     * getValues, getEntries and validation. 1 is an untitled header; 601 is also mapped to the
     * select holder.
     */
    public static final int ROWTYPE_SIMPLE_TEXT   = 0;


    public static final int ROWTYPE_TEXTROW    = 100;
    public static final int ROWTYPE_PARAGRAPH  = 200;
    public static final int ROWTYPE_URLROW     = 300;
    public static final int ROWTYPE_SELECTLIST = 600;


    public static final int ROWTYPE_FORM_INPUTTEXT      = 500;
    public static final int ROWTYPE_FORM_INPUTCHECK     = 502;


    public static final int ROWTYPE_FORM_INPUTDATE      = 501;
    public static final int ROWTYPE_FORM_INPUTPHONE     = 504;
    public static final int ROWTYPE_FORM_INPUTMAIL      = 503;
    public static final int ROWTYPE_FORM_INPUTTEXTAREA  = 506;
    public static final int ROWTYPE_FORM_INPUTNUMBER    = 505;
    public static final int ROWTYPE_FORM_INPUTPASSWORD  = 507;
    public static final int ROWTYPE_FORM_INPUTHIDDEN    = 508;
    public static final int ROWTYPE_FORM_INVISIBLE      = 509;
    public static final int ROWTYPE_FORM_INPUTFILE      = 510;





    ContactFormProvider    form;
    Boolean readOnly=false;
    int textColor=Color.BLACK;
    int iconColor=Color.DKGRAY;
    /**
     * -1 means nothing is selected yet; firstEditable stays -1 if the form has no visible input
     * rows.
     */
    private int selectedPosition=-1;
    private int firstEditable=-1;

    private int labelPadding=-1;
    private int titleWeight=-1;
    private int limit=-1;
    BaseActivity host;

    public FormAdapter(BaseActivity host)
    {
        super();
        this.host=host;

    }

    /**
     * controlla se la riga accetta input
     * tutte le righe con codice di viewtype >=500 accettano input
     * @param viewtype int tipo di view della riga in esame
     * @return boolean true se la riga accetta input
     */
    private boolean isInputRow( int viewtype)
    {
        // SELECTLIST (600) and INVISIBLE (509) also count as input rows, so both are included in
        // submitted values and in validation.
        return (viewtype >= ROWTYPE_FORM_INPUTTEXT);
    }

    public int getFirstEditablePosition()
    {
        return firstEditable;
    }

    public int getLabelPadding()
    {
        return labelPadding;
    }

    /**
     * utileria che restituisce tutte le stringhe di tutti i titoli delle righe di input del form
     * @return String stringa contenente i titoli delle righe del form, separati dal carattere |
     */
    public String getTitles()
    {
        // Codes are joined with '|' and the trailing separator is dropped, for example
        // "NAME|MAIL"; with no input rows the result is "".
        String  a="";
        for(int i=0;i<this.getItemCount();++i)
        {
            if(isInputRow(getItemViewType(i)))
                a+= form.get(i).getCode() + "|";
        }
        if(!a.equals("")) a=a.substring(0, a.length()-1);
        return a;
    }

    /**
     * utileria che restituisce tutte le coppie CODICE - VALORE  di tutte le righe di input del form
     * @return List<SpUtility.ChoiceItem> lista contenente una coppia per ogni riga di input nel form
     */
    public List<SpUtility.ChoiceItem> getEntries()
    {
        List<SpUtility.ChoiceItem> entries = new LinkedList<>();
        for(int i=0;i<this.getItemCount();++i)
        {
            if (isInputRow(getItemViewType(i)))
                        entries.add(new SpUtility.ChoiceItem(form.get(i).getCode(),form.get(i).getValue()));
        }
        return entries;
    }

    public int getTitleWeight()
    {
        return titleWeight;
    }

    /**
     * utileria che restituisce tutte le stringhe presenti nei campi VALUE di tutte le righe di input del form
     * @return String stringa contenente tutti i campi VALUE, separati dal carattere |
     */
    public String getValues()
    {
        // Same order and filter as getTitles, so the values line up one-to-one with the codes. A
        // value that contains '|' would shift that alignment.
        String  a="";
        for(int i=0;i<this.getItemCount();++i)
        {
            if(isInputRow(getItemViewType(i)))
                a+= form.get(i).getValue() + "|";
        }
        if(!a.equals("")) a=a.substring(0, a.length()-1);
        return a;
    }

    /**
     * utileria che controlla se la posizione passatagli è la fine di un gruppo di righe
     * @param position posizione da controllare
     * @return boolean indica se il gruppo si è concluso
     */
    public boolean isGroupEnd(int position)
     {
        // The first check short-circuits, so position + 1 is never read on the last row.
        return ( ((position + 1)==form.size()) ||(!form.get(position).getSectionCode().equals(form.get(position + 1).getSectionCode())));
    }

    /**
     * callback che si attiva  quando torna dall'activity modale che gestisce il pulsante
     * selectlist
     * @param requestCode    int id della richiesta utilizzato per riconoscere la activity da cui si torna indietro
     * @param resultCode     int risultato della modalità device
     * @param data           Intent dati ritornati dalla modale
     */
    public void onSelectionResult(int requestCode, int resultCode, Intent data)
    {

        if(requestCode == 1600)
        {
            try
            {
                // A missing position gives -1, and get(-1) then throws; that exception is caught
                // and only logged.
                final int position=data.getIntExtra("ELEMENT_LIST_POSITION", -1);
                final String selectedValue=data.getStringExtra("SELECTED_VALUE");
                form.get(position).setValue(selectedValue);
                notifyItemChanged(position);

            }
            catch(Exception ee)
            {
                Logger.logException("SP_PelreVexAdapter",ee);
            }
        }
    }
    /**
     * associa l'adapter alla recycler view
     */
    public void attachRecyclerView()
    {
            try
            {
                recyclerView.setAdapter(this);
            }
        catch(Exception e)
            {
                Logger.logCaughtException("SP_PelreVexAdapter","100-", e);
            }

    }


    /**
     * constructor method
     * @param   readOnly boolean segnalatore di readOnly
     * @return       FormAdapter per il chaining
     */
    public FormAdapter setReadOnly(Boolean readOnly)
    {
        this.readOnly=readOnly;
        return this;
    }

    /**
     * constructor method
     * @param   form ContactFormProvider  oggetto che contiene le singole componenti del form
     * @return       FormAdapter per il chaining
     */
    public FormAdapter setForm(ContactFormProvider form)
    {
        this.form=form;
        // Must be called after the form is set, because it reads the item count and view types.
        computeFirstEditable();
        return this;
    }

    /**
     * constructor method
     * imposta il colore delle icone
     * @param     iconColor  int
     * @return    FormAdapter per il chaining
     */
    public FormAdapter setIconColor(int iconColor)
    {
        this.iconColor=iconColor;
        return this;
    }


    /**
     * determina e memorizza la posizione del primo campo modificabile
     */
    protected FormAdapter computeFirstEditable()
    {
        for(int i=0;i<getItemCount();++i)
        {
            // Hidden and invisible rows are input rows but cannot take focus, so they are skipped.
            if (isInputRow(getItemViewType(i)) && getItemViewType(i) != ROWTYPE_FORM_INPUTHIDDEN && getItemViewType(i) != ROWTYPE_FORM_INVISIBLE)
            {
                firstEditable=i;
                return this;
            }
        }
        return this;
    }

    /**
     * constructor method
     * @param     LabelPadding  int
     * @return    FormAdapter per il chaining
     */
    public FormAdapter setLabelPadding(int LabelPadding)
    {
        this.labelPadding=LabelPadding;
        return this;
    }

    /**
     * constructor method
     * @param     textColor  int
     * @return    FormAdapter per il chaining
     */
    public FormAdapter setTextColor(int textColor)
    {
        this.textColor=textColor;
        return this;
    }

    /**
     * constructor method
     * @param     titlewidth: pesofinestra del titolo
     * @return    FormAdapter per il chaining
     */
    public FormAdapter setTitleWeight(int titlewidth)
    {
        this.titleWeight=titlewidth;
        return this;
    }

    public void setSelectedPosition(int position)
    {
        this.selectedPosition=position;
    }

    public FormAdapter setLimit(int limit)
    {
        this.limit=limit;
        return this;
    }

    /**
     * aggiorna il valore di una riga del form a partire dal codice
     * @param    codice String codice della riga
     * @param    valore String valore da inserire come riempimento
     * @return   boolean true se l'update è andato a buon fine
     */
    public boolean updateRowValue( String codice, String valore)
    {
        // Stops at the first row that has a matching code and whose setValue returns true; a
        // matching row that refuses the value lets the search continue.
        for(int i=0;i<getItemCount();++i)
            if(form.get(i).getCode().equals(codice))
            if(form.get(i).setValue(valore)) return true;
        return false;
    }

    /**
     * ridisegna tutte le righe dopo un cambio di form
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }

    /**
     * restituisce il numero di righe in form. Oppure 0 se form è null
     * @return   int numero di righe da rappresentare
     */
    @Override
    public int getItemCount()
    {
        return form == null ? 0 : form.size();
    }

    /**
     * la funzione delega al formola corrente la via interna di riconoscimento del tipo di view
     * @param position int posizione della view nelle view
     * @return int il codice che rappresenta il tipo di view
     */
    @Override
    public int getItemViewType(int position)
    {
        // An entry that is neither a header nor a known param1 keeps 0 (ROWTYPE_SIMPLE_TEXT).
        int tmpType=0;
        ContactFormProvider.ContactFormEntry formItem =form.get(position);

        if(formItem.isHeader())
        {
            tmpType=1;
            if(!formItem.getSectionTitle().equals(""))tmpType=100;
        }
        else
            switch(formItem.getParam1())
            {
                case "INPUT":
                    switch(formItem.getParam2())
                    {
                        case "TEXT":       tmpType=ROWTYPE_FORM_INPUTTEXT; break;
                        case "DATE":       tmpType=ROWTYPE_FORM_INPUTDATE; break;
                        case "EMAIL":      tmpType=ROWTYPE_FORM_INPUTMAIL; break;
                        case "TEL":        tmpType=ROWTYPE_FORM_INPUTPHONE; break;
                        case "NUMBER":     tmpType=ROWTYPE_FORM_INPUTNUMBER; break;
                        case "TEXTAREA":   tmpType=ROWTYPE_FORM_INPUTTEXTAREA; break;
                        case "PASSWORD":   tmpType=ROWTYPE_FORM_INPUTPASSWORD; break;
                        case "CHECKBOX":   tmpType=ROWTYPE_FORM_INPUTCHECK; break;
                        case "HIDDEN":     tmpType=ROWTYPE_FORM_INPUTHIDDEN; break;
                        case "FILE":     tmpType=ROWTYPE_FORM_INPUTFILE; break;
                        // Unknown INPUT subtypes fall back to plain text input.
                        default:           tmpType=ROWTYPE_FORM_INPUTTEXT; break;
                    }
                    break;
                case "URL":
                    tmpType=ROWTYPE_URLROW;
                    break;
                case "INVISIBLE":
                    tmpType=ROWTYPE_FORM_INVISIBLE;
                    break;
                case "PARAGRAPH":
                    tmpType=ROWTYPE_PARAGRAPH;
                    break;
                case "SELECT":
                    tmpType=ROWTYPE_SELECTLIST;
                    break;
            }
        return tmpType;
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView=recyclerView;
    }

    /**
     * la funzione delega al formrow corrente la via interna di creazione del bind, sui dati passati
     * @param holder   RecyclerView.viewholder view holder
     * @param position int  posizione della view nella recycler
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        FormRowHolder fRowHolder=((FormRowHolder) holder);
        // Styling is reapplied on every bind because holders are recycled between rows of the same
        // view type.
        fRowHolder.setTextColor(textColor).setIconColor(iconColor).setReadOnly(readOnly);
        fRowHolder.bind(form.get(position), position);

        // il click sulla riga aggiorna la selezione e lo notifica al holder
        holder.itemView.setOnClickListener(( v ) -> onRowClicked(position, holder, v));

    }

/**
 * memorizza la riga selezionata e notifica al holder se la riga cliccata era già quella selezionata
 *
 * @param position           int  posizione della row nella  view list
 * @param holder             ViewHolder  del componente che ha originato l'evento
  * @param v                  View riga  nella view list che contiene la row che ha subito l'evento
 */

    private void onRowClicked(int position, RecyclerView.ViewHolder holder, View v)
 {
     boolean modalityChanged;
     int selpos               = this.selectedPosition;
     // true only on the second consecutive tap on the same row; the first tap on a row passes
     // false.
     modalityChanged          = (selpos == position);
     this.selectedPosition    = position;
     ((FormRowHolder) holder).onFocusChange(v, modalityChanged);
 }

    /**
     * la funzione delega al formola corrente la via interna di creazione del corretto tipo di view
     * @param parent   ViewGroup padre che conterrà la view creata
     * @param viewType int numero che rappresenta il tipo di view rilevato in precedenza
     * @return FormRowHolder L'implementazione dell'interfaccia comune a tutti i tipi di view della recyclerview
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        FormRowHolder formRowHolder;
        switch(viewType)
        {
            // intestazione di sezione senza titolo
            case 1:
                formRowHolder=new SpacerViewHolder(parent);
                break;
            case ROWTYPE_TEXTROW:
                formRowHolder=new TitleViewHolder(parent);
                break;
            case ROWTYPE_SIMPLE_TEXT:
                    formRowHolder=new TextRowHolder(parent); break;
            case ROWTYPE_URLROW: formRowHolder=new UrlViewHolder(parent); break;
            case ROWTYPE_PARAGRAPH: formRowHolder=new TextRowHolder(parent); break;
            case ROWTYPE_FORM_INPUTCHECK: formRowHolder=new CheckboxRowHolder(parent); break;

            case ROWTYPE_SELECTLIST:
            case 601:
                formRowHolder=new SelectViewHolder(parent); break;
            case ROWTYPE_FORM_INPUTTEXT:
            case ROWTYPE_FORM_INPUTPHONE:
            case ROWTYPE_FORM_INPUTNUMBER:
            case ROWTYPE_FORM_INPUTPASSWORD:
            case ROWTYPE_FORM_INPUTDATE:
            case ROWTYPE_FORM_INPUTMAIL:
            case ROWTYPE_FORM_INPUTHIDDEN:
                formRowHolder=new InputRowHolder(parent); break;
            case ROWTYPE_FORM_INVISIBLE: formRowHolder=new InvisibleRowHolder(parent); break;
            case ROWTYPE_FORM_INPUTFILE: formRowHolder=new FileRowHolder(parent); break;

                case ROWTYPE_FORM_INPUTTEXTAREA:
                    // A limit >= 0 is taken in dp and converted to px. Without one,
                    // ContactFormActivity gets a 250 dp limit and other hosts get no limit.
                    if(this.limit>=0){
                        formRowHolder=new TextAreaRowHolder(parent).setLimit(SpUtility.dpToPx(host, this.limit));
                    }else{
                        // TEMPORARY: the class by name (ContactFormActivity does not compile yet), as in ActivityRegistry.
                        if(this.host.getClass().getName().equals("it.nbf.piazzabm.ui.contactform.ContactFormActivity")){
                            formRowHolder=new TextAreaRowHolder(parent).setLimit(SpUtility.dpToPx(host, 250));
                        }else{
                            formRowHolder=new TextAreaRowHolder(parent);
                        }
                    }
                    break;
                default:
                    formRowHolder=new TextRowHolder(parent);break;

        }
        return (RecyclerView.ViewHolder) ((FormRowHolder) formRowHolder)
                      .setViewType(viewType)
                      .setActivity(host)
                      .setAdapter(this)
                      .setTextColor(textColor)
                      .setIconColor(iconColor)
                      .setReadOnly(readOnly);
    }

    /**
     * override del metodo per vuotare il contenuto della riga
     * @param holder view holder riciclato
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
          super.onViewRecycled(holder);
          // Clears the click listeners so a recycled holder does not keep the closures from its
          // previous row.
          if (holder instanceof FormRowHolder) ((FormRowHolder) holder).unbind();
    }

    private RecyclerView recyclerView;

    /**
     * controlla la validita dei dati inseriti nel form.
     * produce la serie di messaggi per i dati non validi, altrimenti stringa vuota
     */
    public String buildValidationMessage()
    {
        String result="";
        try
        {
            for (int i = 0; i< this.getItemCount(); ++i)
            {
                // A required field ("S" in param4) that is empty only reports the required
                // message; format and length checks run only on non-empty values.
                if(isInputRow(getItemViewType(i))&&form.get(i).getParam4().equals("S")
                && form.get(i).getValue().equals(""))
                    result+=String.format(host.getString(R.string.lbl_campo_obbligatorio),
                                                        form.get(i).getParam10())+"\n";
                    else
                if (!form.get(i).getValue().equals(""))
                    {
                        final int type   =getItemViewType(i);
                        boolean formatOk =true;
                     switch (type)
                     {
                         case ROWTYPE_FORM_INPUTCHECK:break;
                         case ROWTYPE_FORM_INPUTDATE:
                            DateFormat dateFormat               = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            dateFormat.setLenient(false);
                             try
                             {
                             // A non-lenient dd/MM/yyyy parse rejects dates like 31/02/2020. The
                             // 10-character check also rejects forms such as 1/2/2020, which the
                             // parser alone would accept.
                             if (form.get(i).getValue().trim().length() == 10)
                                 dateFormat.parse(form.get(i).getValue().trim());
                             else
                                 {   formatOk=false;
                                     result += String.format(host.getString(R.string.lbl_campo_formatodata), form.get(i).getParam10())+"\n";
                                 }

                             }
                             catch(Exception e)
                             {
                                 Logger.logException("SP_PelreVexAdapter", e);
                                 formatOk=false;result += String.format(host.getString(R.string.lbl_campo_formatodata), form.get(i).getParam10())+"\n";
                             }
                            break;
                         case ROWTYPE_FORM_INPUTMAIL:
                             if( !Patterns.EMAIL_ADDRESS.matcher(form.get(i).getValue().trim()).matches())
                             {   formatOk=false;
                                 result += String.format(host.getString(R.string.lbl_campo_formatomail), form.get(i).getParam10())+"\n";
                             }
                             else
                                 formatOk = true;
                             break;
                         case ROWTYPE_FORM_INPUTPHONE:
                             // Optional leading '+', then 6 to 14 digits only; spaces and dashes
                             // fail.
                             if(!Pattern.compile("^((\\+)|())[0-9]{6,14}$").matcher(form.get(i).getValue().trim()).matches())
                             {   formatOk=false;result += String.format(host.getString(R.string.lbl_campo_formatotel), form.get(i).getParam10())+"\n";}
                             else formatOk=true;
                             break;
                     }
                     if(formatOk)
                     {
                         // Min/max lengths come from param5/param6 as integers and count the
                         // trimmed value. The max check runs only if the min check passed. A
                         // non-numeric limit throws NumberFormatException, which the outer catch
                         // handles.
                         if( !form.get(i).getParam5().equals("") && form.get(i).getParam5() != null )
                         {
                             if(form.get(i).getValue().trim().length() < Integer.parseInt(form.get(i).getParam5()))
                             {
                                 formatOk = false;
                                 result+= String.format(host.getString(R.string.lbl_campo_minlen), form.get(i).getParam10(), form.get(i).getParam5())+"\n";
                             }
                         }
                         if( formatOk && !form.get(i).getParam6().equals("") && form.get(i).getParam6()!=null)
                         {
                             if( form.get(i).getValue().trim().length() > Integer.parseInt(form.get(i).getParam6()))
                             result += String.format(host.getString(R.string.lbl_campo_maxlen), form.get(i).getParam10(), form.get(i).getParam6())+"\n";
                         }
                     }
                }

            }
        } catch (Exception e)
        {
            Logger.logException("SP_PelreVexAdapter", e);
            // Any exception throws away the messages gathered so far and returns a single generic
            // error message, so the caller still gets a non-empty result.
            result =host.getString(R.string.lbl_erroreope);
        }
        return result;
    }

}
