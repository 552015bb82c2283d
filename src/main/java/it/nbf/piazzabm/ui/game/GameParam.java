/*
 * Holds one game's settings, parsed from the menu item's '|'-separated parameter string, plus
 * state the flow adds later: the pending code from the host and the play result. GameActivity
 * builds it, reads its labels and rules, validates codes with isCodeValid and calls applyResult
 * before parcelling it to EsitoGameActivity. Many empty fields fall back to string resources. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package it.nbf.piazzabm.ui.game;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AdMessage;
import app.ads.MenuItemParam;

import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

public class GameParam implements Parcelable {
	public GameParam(MenuItemParam param, BaseActivity activity) {
		title = param.getTitle();
		if (title.equals(""))
			title = activity.getResources().getString(R.string.title_game);

		// The fields used below are indices 0 through 20 of the split parameters.
		String[] args = SpUtility.splitToFixedLength(param.getParams(), "\\|", 21);

		// Mode is limited to "MAN" or "AUTO"; anything else becomes "MAN".
		switch (args[0]) {
		case "MAN":
		case "AUTO":
			mode = args[0];
			break;
		default:
			mode = "MAN";
			break;
		}

		int mask;

		try {
			// Field 1 is a bit mask: bit 0 shows the manual input and bit 1 the scan button. Empty
			// or unparsable input gives 3, which enables both; "2", for example, hides the input
			// but allows scanning.
			mask = args[1].equals("") ? 0x03 : Integer.parseInt(args[1]);
		} catch (Exception ex) {
			Logger.logCaughtException("SP_GameParamClass", "2-", ex);
			mask = 0x03;
		}

		inputVisible = (mask & 0x01) == 1;
		cameraAutofocus = (mask & 0x02) == 2;

		// An empty formats field falls back to code "15" for barcodeFormatsFromCode.
		scanFormats = SpUtility.barcodeFormatsFromCode(args[2].equals("") ? "15" : args[2]);

		// Types are separated by '*', and the -1 limit keeps trailing empty entries so positions
		// line up with the length lists. An empty field gives a single "NONE", so only the bounds
		// at index 0 apply.
		allowedTypes = args[3].equals("") ? new String[] { "NONE" } : args[3].split("\\*", -1);

		reserved = args[4];

		// Entries that are empty or not numbers become -1, which isCodeValid treats as no bound;
		// "4**12" gives [4, -1, 12].
		if (!args[5].equals("")) {
			// One entry per '*' entry, each parsed at its own index.
			String[] minArr = args[5].split("\\*", -1);
			minLengths = new int[minArr.length];
			for (int i = 0; i < minLengths.length; i++) {
				minLengths[i] = -1;
				try {
					minLengths[i] = Integer.parseInt(minArr[i]);
				} catch (Exception ex) {
					minLengths[i] = -1;
					Logger.logCaughtException("SP_GameParamClass", "3-", ex);
				}
			}
		}

		// When the max field is empty the array stays zero-length from its initializer, so there
		// is no upper bound.
		if (!args[6].equals("")) {
			String[] maxArr = args[6].split("\\*", -1);
			maxLengths = new int[maxArr.length];
			for (int i = 0; i < maxLengths.length; i++) {
				maxLengths[i] = -1;
				try {
					maxLengths[i] = Integer.parseInt(maxArr[i]);
				} catch (Exception ex) {
					maxLengths[i] = -1;
					Logger.logCaughtException("SP_GameParamClass", "4-", ex);
				}
			}
		}

		invalidCodeMessage = args[7].equals("") ? activity.getResources().getString(R.string.lbl_codicegnonvalido) : args[7];
		codeLabel = args[8];
		scanHint = args[9].equals("") ? activity.getResources().getString(R.string.lbl_inquadrabarcode) : args[9];
		orText = args[10].equals("") ? activity.getResources().getString(R.string.lbl_oppure) : args[10];
		enterCodeHint = args[11].equals("") ? activity.getResources().getString(R.string.lbl_inserirecodicegiocata) : args[11];
		playButtonText = args[12].equals("") ? activity.getResources().getString(R.string.lbl_gioca) : args[12];
		detailText = args[13];
		ticketInfo = args[14];
		resultCode = args[15];

		// Outcome type is limited to "01", "02" or "03", and anything else becomes "01", the plain
		// case in EsitoGameActivity.
		switch (args[16]) {
		case "01":
		case "02":
		case "03": // A GRATTA
			outcomeType = args[16];
			break;
		default:
			outcomeType = "01";
			break;
		}

		// The raw value is kept beside the resolved title, and both are parcelled.
		esitoTitleRaw = args[17];
		esitoTitle = esitoTitleRaw.equals("") ? activity.getResources().getString(R.string.title_esitogame) : esitoTitleRaw;

		altGameButtonText = args[18].equals("") ? activity.getResources().getString(R.string.btn_altragiocata) : args[18];
		extraMessage = args[19];
		secondaryMessage = args[20];
		

		// This is the default message for a play that is not a success; applyResult may replace it
		// with the host's note.
		playedMessage = activity.getResources().getString(R.string.lbl_giocatanonregistrata);
	}

	/**
	 * Each allowed-type position is an alternative: the first position whose type check and length
	 * bounds pass returns true. For types ["PERS","NONE"] with min [8], "1234" fails position 0 (4
	 * < 8) but passes position 1, which has no min entry, so it is valid. Empty input is always
	 * invalid.
	 */
	boolean isCodeValid(String input) {
		if (input.equals(""))
			return false;

		if (getAllowedTypes().length == 0 && getMinLengths().length == 0 && getMaxLengths().length == 0)
			return true;

		String[] allowed = getAllowedTypes();
		int[] min = getMinLengths();
		int[] max = getMaxLengths();

		try {
			for (int i = 0; i < getAllowedTypes().length; i++) {
				switch (allowed[i]) {
				case "CARD_NBF1":
					if (!SpUtility.isValidCardNumber(input))
						continue;
					break;
				case "COUPON_NBF1":
					if (!SpUtility.isTypeTwoCard(input))
						continue;
					break;
				case "GIOCATA_NBF1":
					if (!SpUtility.isTypeThreeCard(input))
						continue;
					break;
				case "PERS":
				case "NONE":
				default:
					break;
				}

				// A bound applies only where its array has an entry at this position and that
				// entry is not negative.
				if (min.length > i && min[i] >= 0 && input.length() < min[i])
					continue;

				if (max.length > i && max[i] >= 0 && input.length() > max[i])
					continue;

				return true;
			}

			return false;
		} catch (Exception ex) {
			// Any exception during checking is logged and the code counts as invalid.
			Logger.logCaughtException("SP_GameParamClass", "5-", ex);
		}

		return false;
	}

	/**
	 * Called by GameActivity before it opens the outcome screen; a non-empty note replaces the
	 * default played message.
	 */
	public void applyResult(AdMessage result) {
		this.result = result;

		if (!result.getNote().equals(""))
			playedMessage = result.getNote();
	}

	/**
	 * The reads must mirror writeToParcel field for field; adding a field to one without the other
	 * at the same position corrupts every later value.
	 */
	protected GameParam(Parcel in) {
		invalidCodeMessage = in.readString();
		codeLabel = in.readString();
		scanHint = in.readString();
		orText = in.readString();
		enterCodeHint = in.readString();
		playButtonText = in.readString();
		detailText = in.readString();
		ticketInfo = in.readString();
		resultCode = in.readString();
		outcomeType = in.readString();
		esitoTitleRaw = in.readString();
		altGameButtonText = in.readString();
		extraMessage = in.readString();
		secondaryMessage = in.readString();
		mode = in.readString();
		scanFormats = in.readString();
		reserved = in.readString();
		esitoTitle = in.readString();
		inputVisible = in.readByte() != 0;
		cameraAutofocus = in.readByte() != 0;
		allowedTypes = in.createStringArray();
		minLengths = in.createIntArray();
		maxLengths = in.createIntArray();
		title = in.readString();
		// The nested result is read with AdMessage's class loader, matching writeParcelable below.
		result = in.readParcelable(AdMessage.class.getClassLoader());
		pendingCode = in.readString();
		playedMessage = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(invalidCodeMessage);
		dest.writeString(codeLabel);
		dest.writeString(scanHint);
		dest.writeString(orText);
		dest.writeString(enterCodeHint);
		dest.writeString(playButtonText);
		dest.writeString(detailText);
		dest.writeString(ticketInfo);
		dest.writeString(resultCode);
		dest.writeString(outcomeType);
		dest.writeString(esitoTitleRaw);
		dest.writeString(altGameButtonText);
		dest.writeString(extraMessage);
		dest.writeString(secondaryMessage);
		dest.writeString(mode);
		dest.writeString(scanFormats);
		dest.writeString(reserved);
		dest.writeString(esitoTitle);
		dest.writeByte((byte) (inputVisible ? 1 : 0));
		dest.writeByte((byte) (cameraAutofocus ? 1 : 0));
		dest.writeStringArray(allowedTypes);
		dest.writeIntArray(minLengths);
		dest.writeIntArray(maxLengths);
		dest.writeString(title);
		dest.writeParcelable(result, flags);
		dest.writeString(pendingCode);
		dest.writeString(playedMessage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds the object through the Parcel constructor when the outcome screen reads the
	 * "GAME_PARAM" extra.
	 */
	public static final Creator<GameParam> CREATOR = new Creator<GameParam>() {
		@Override
		public GameParam createFromParcel(Parcel in) {
			return new GameParam(in);
		}

		@Override
		public GameParam[] newArray(int size) {
			return new GameParam[size];
		}
	};

	public String getInvalidCodeMessage() {
		return invalidCodeMessage;
	}

	public String getCodeLabel() {
		return codeLabel;
	}

	public String getScanHint() {
		return scanHint;
	}

	public String getOrText() {
		return orText;
	}

	public String getEnterCodeHint() {
		return enterCodeHint;
	}

	public String getPlayButtonText() {
		return playButtonText;
	}

	public String getDetailText() {
		return detailText;
	}

	public String getTicketInfo() {
		return ticketInfo;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String[] getAllowedTypes() {
		return allowedTypes;
	}

	public int[] getMinLengths() {
		return minLengths;
	}

	public int[] getMaxLengths() {
		return maxLengths;
	}

	public String getOutcomeType() {
		return outcomeType;
	}

	public String getMode() {
		return mode;
	}

	public String getScanFormats() {
		return scanFormats;
	}

	public String getTitle() {
		return title;
	}

	public String getEsitoTitle() {
		return esitoTitle;
	}

	public boolean getInputVisible() {
		return inputVisible;
	}

	public boolean getCameraAutofocus() {
		return cameraAutofocus;
	}

	public String getPendingCode() {
		return pendingCode;
	}

	public void setPendingCode(String s) {
		pendingCode = s;
	}

	public String getAltGameButtonText() {
		return altGameButtonText;
	}
	
	public String getExtraMessage() {
		return extraMessage;
	}

	public String getSecondaryMessage() {
		return secondaryMessage;
	}

	public AdMessage getResult() {
		return result;
	}

	public String getPlayedMessage() {
		return playedMessage;
	}

	private String title;
	private String invalidCodeMessage;
	private String codeLabel;
	private String scanHint;
	private String orText;
	private String enterCodeHint;
	private String playButtonText;
	private String detailText;
	private String ticketInfo;
	private String resultCode;
	private String[] allowedTypes;
	private String outcomeType;
	private String mode;
	private String scanFormats;
	private String reserved;
	private String esitoTitle;
	private String esitoTitleRaw;
	private String altGameButtonText;
	private String extraMessage;
	private String secondaryMessage;
	/**
	 * Set by GameActivity from the "CONCORSOGIOCATALIST" reply in AUTO mode and submitted on the
	 * next tap.
	 */
	private String pendingCode;
	private boolean inputVisible;
	private boolean cameraAutofocus;
	/**
	 * Empty arrays rather than null, so isCodeValid's length checks work when the field is absent.
	 */
	private int[] minLengths = new int[0];
	private int[] maxLengths = new int[0];
	/**
	 * Set only by applyResult; EsitoGameActivity reads it to choose the success or failure path.
	 */
	private AdMessage result;
	private String playedMessage;
}
