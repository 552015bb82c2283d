/*
 * Carries one order form's state between screens. It is built from a menu parameter string, filled
 * in through setters, and passed between activities as a Parcelable under the intent extra
 * "ORDINI_PARAM". applyHeader stores a MessageConfig header and applyPaymentResult stores a JSON
 * HtmlTextItem result; each then tells the OrderFormActivity which step to open next. Display
 * getters fall back to string resources when a configured text is empty. The payment getters
 * prefer the payment result over the header.
 */
package app.order.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import app.ads.HtmlTextItem;
import app.ads.MenuItemParam;
import app.ads.MessageConfig;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.orders.OrderFormActivity;

import app.ui.Logger;
import app.ui.SpUtility;

public class OrderParams implements Parcelable {

    /**
     * Text fields start as empty strings, which the getters' equals("") checks rely on even for an
     * instance from the no-argument constructor; reference alone starts as null.
     */
    private String orderId ="";
    private String customerCode ="";
    private String addressCode ="";
    private String note ="";
    private String deliveryText ="";
    private String paymentText ="";
    private String shippingCode ="";
    private String timeSlot ="";
    private String orderDate ="";
    private String paymentType ="";
    private String paymentTitle ="";
    private String deliveryCode ="";
    private String lastPayment ="";
    private String summaryTitle ="";
    private String confirmMessage ="";
    private String confirmDetail ="";
    private String summaryText ="";
    private String summaryAmount ="";
    private String resultTitle ="";
    private String resultText ="";
    private String reference;

    /**
     * Both stay null until applyHeader, applyPaymentResult or the Parcel constructor sets them.
     * getHeaderStatus and the payment getters read orderHeader directly, so applyHeader must have
     * run first.
     */
    MessageConfig orderHeader;
    HtmlTextItem paymentResult;

    /**
     * The Parcelable contract requires this field; it rebuilds an instance through the Parcel
     * constructor when it is read back from an Intent or Bundle.
     */
    public static final Creator<OrderParams> CREATOR = new Creator<OrderParams>() {
        @Override
        public OrderParams createFromParcel(Parcel in) { return new OrderParams(in); }

        @Override
        public OrderParams[] newArray(int size) {
            return new OrderParams[size];
        }
    };

    /**
     * Stores the header and picks the next step. A non-empty URL calls openPaymentWeb, and an
     * empty one goes straight to openRequestResult.
     */
    public void applyHeader(OrderFormActivity orderer,MessageConfig data){
        orderHeader=data;
        if(!orderHeader.getUrl().equals(""))orderer.openPaymentWeb();
        else orderer.openRequestResult();
    }
    /**
     * Parses the JSON reply with Gson and saves the non-empty values of fields 05 to 08 into the
     * default SharedPreferences. It then routes on field 01. Empty fields are skipped, so earlier
     * stored values are kept rather than blanked.
     */
    public void applyPaymentResult(OrderFormActivity orderer,String data){
        com.google.gson.Gson gson = new com.google.gson.Gson();
        paymentResult= gson.fromJson(
                data,
                HtmlTextItem.class);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(orderer).edit();

        if (!paymentResult.getField06().equals("")) editor.putString("pref_clientesaldop00", paymentResult.getField06());
        if (!paymentResult.getField08().equals("")) editor.putString("pref_clientedatalastp00", paymentResult.getField08());
        if (!paymentResult.getField05().equals("")) editor.putString("pref_clientesaldor00", paymentResult.getField05());
        if (!paymentResult.getField07().equals("")) editor.putString("pref_clientedatalastr00", paymentResult.getField07());
        editor.apply();

        // ERROR and PROCESS call openRequestResult. CANCEL and any other value call
        // markReadyToSubmit, and the other values also log a debug line. For example, "PROCESS"
        // opens the result screen, while "OK" marks the form ready.
        switch(paymentResult.getField01()){
            case "CANCEL":
                orderer.markReadyToSubmit();
                break;
            case "ERROR":
            case "PROCESS":
                orderer.openRequestResult();
                break;
            default:
                orderer.markReadyToSubmit();
                Logger.debug("SP_OrderParamClass","pagamento Esito Action ");
                break;
        }

    }

    /**
     * The menu title becomes orderId, and the param string is split on the escaped pipe into
     * twelve positional values. For example, "C7|Door|Card|..." sets customerCode to "C7",
     * deliveryText to "Door" and paymentText to "Card". Indices 0 to 11 are read directly, so the
     * split must yield at least twelve entries.
     */
    public OrderParams(MenuItemParam paramIn){
        orderId =paramIn.getTitle();
        String param = paramIn.getParam();
        String[] paramList = SpUtility.splitToFixedLength(param, "\\|",12);
        customerCode=paramList[0];
        deliveryText=paramList[1];
        paymentText=paramList[2];
        timeSlot=paramList[3];
        orderDate=paramList[4];
        paymentTitle =paramList[5];
        deliveryCode =paramList[6];
        summaryTitle =paramList[7];
        confirmMessage =paramList[8];
        confirmDetail =paramList[9];
        resultTitle =paramList[10];
        resultText =paramList[11];
    }
    public OrderParams(){

    }
    /**
     * Returns the instance from the launching Intent, or a blank one when the extra is absent, so
     * callers always get a non-null object.
     */
    public static OrderParams fromIntent(Activity activity){
        OrderParams data =(OrderParams)(activity.getIntent().getParcelableExtra("ORDINI_PARAM"));
        if(data==null)return new OrderParams();
        return data;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including reference between
     * note and deliveryText. A change to one method must be mirrored in the other, or values shift
     * into the wrong fields.
     */
    protected OrderParams(Parcel in) {
        paymentResult = in.readParcelable(HtmlTextItem.class.getClassLoader());
        orderHeader = in.readParcelable(MessageConfig.class.getClassLoader());
        orderId = in.readString();
        customerCode = in.readString();
        addressCode = in.readString();
        note = in.readString();
        reference = in.readString();
        deliveryText = in.readString();
        paymentText = in.readString();
        shippingCode = in.readString();
        timeSlot = in.readString();
        orderDate = in.readString();
        paymentType = in.readString();
        paymentTitle = in.readString();
        deliveryCode = in.readString();
        lastPayment = in.readString();
        summaryTitle = in.readString();
        confirmMessage = in.readString();
        confirmDetail = in.readString();
        summaryText = in.readString();
        summaryAmount = in.readString();
        resultTitle = in.readString();
        resultText = in.readString();
    }

    public String getOrderDate() { return orderDate; }

    /**
     * This getter and its siblings return the configured text, or a string resource when that text
     * is empty.
     */
    public String getTimeTitle(Activity activity){
        if(!timeSlot.equals(""))
            return timeSlot;
        else
            return activity.getResources().getString(R.string.title_orario);
    }

    public String getResultText(Activity activity) {
        if(!resultText.equals(""))
            return resultText;
        else
            return activity.getResources().getString(R.string.title_esito);
    }

    public String getResultTitle(Activity activity) {
        if(!resultTitle.equals(""))
            return resultTitle;
        else
            return activity.getResources().getString(R.string.title_riepilogo_ordine);
    }

    /**
     * Falls back to the resource only when both texts are empty. If only confirmMessage is set,
     * the empty confirmDetail is returned as is.
     */
    public String getConfirmText(Activity activity){
        if(confirmMessage.equals("") && confirmDetail.equals("") )
            return activity.getResources().getString(R.string.msg_alert_confermi);
        else
            return confirmDetail;
    }

    public String getConfirmTitle(Activity activity){
        return confirmMessage;
    }

    public String getSummaryTitle(Activity activity){
        if(!summaryTitle.equals(""))
            return summaryTitle;
        else
            return activity.getResources().getString(R.string.title_riepilogo_ordine);
    }

    public String getCustomerCode() { return customerCode; }

    public String getDeliveryCode() { return deliveryCode; }

    public String getPaymentTitle(Activity activity){
        if(!paymentTitle.equals(""))
            return paymentTitle;
        else
            return activity.getResources().getString(R.string.title_paymentlist);
    }

    public String getPaymentText() { return paymentText; }

    public String getDeliveryText(Activity activity){
        if(!deliveryText.equals("")) {
            return deliveryText;
        } else {
            return activity.getResources().getString(R.string.title_consegna);
        }
    }

    public String getOrdersTitle(Activity activity){
        if(!orderId.equals(""))
            return orderId;
        else
            return activity.getResources().getString(R.string.title_ordini);
    }

    public String getPaymentType() { return paymentType; }

    public String getHeaderStatus() { return orderHeader.getUrl(); }

    public String getSummaryText() {
        return summaryText;
    }
    public String getSummaryAmount() {
        return summaryAmount;
    }
    public String getAddressCode() { return addressCode; }

    public void setPaymentType(String paymentType) { this.paymentType=paymentType; }

    @Override
    public int describeContents() { return 0; }

    public String getNote() { return note; }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public void setSummaryAmount(String summaryAmount) {
        this.summaryAmount = summaryAmount;
    }

    public String getReference() { return reference; }

    public void setAddressCode(String address) { this.addressCode=address;}

    public String getLastPayment() { return lastPayment; }

    public void setNote(String note) { this.note=note;}

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getShippingCode() { return shippingCode; }

    public void setLastPayment(String lastPayment) { this.lastPayment = lastPayment; }

    public void setShippingCode(String shippingCode) { this.shippingCode = shippingCode; }

    /**
     * Uses the payment result's first HTML field when a result exists and that field is non-empty;
     * otherwise it uses the header's first message. The date and amount getters below apply the
     * same rule to the second and third pairs.
     */
    public String getPaymentCode(){
        if(paymentResult!=null && !paymentResult.getHtmlField01().equals(""))return paymentResult.getHtmlField01();
        return orderHeader.getMessage1();
    }
    public String getPaymentDate(){
        if(paymentResult!=null && !paymentResult.getHtmlField02().equals(""))return paymentResult.getHtmlField02();
        return orderHeader.getMessage2();
    }
    public String getPaymentAmount(){
        if(paymentResult!=null && !paymentResult.getHtmlField03().equals(""))return paymentResult.getHtmlField03();
        return orderHeader.getMessage3();
    }

    /**
     * Writes the nested parcelables first, then the strings. This order is the format the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentResult, flags);
        dest.writeParcelable(orderHeader, flags);
        dest.writeString(orderId);
        dest.writeString(customerCode);
        dest.writeString(addressCode);
        dest.writeString(note);
        dest.writeString(reference);
        dest.writeString(deliveryText);
        dest.writeString(paymentText);
        dest.writeString(shippingCode);
        dest.writeString(timeSlot);
        dest.writeString(orderDate);
        dest.writeString(paymentType);
        dest.writeString(paymentTitle);
        dest.writeString(deliveryCode);
        dest.writeString(lastPayment);
        dest.writeString(summaryTitle);
        dest.writeString(confirmMessage);
        dest.writeString(confirmDetail);
        dest.writeString(summaryText);
        dest.writeString(summaryAmount);
        dest.writeString(resultTitle);
        dest.writeString(resultText);
    }
}
