/*
 * Shows one decoded text in one of three layouts picked by the type extra: contact fields for
 * types 1 and 2, a link for type 0, plain text otherwise, each with a copy button. Contact text
 * goes through ResultParser, which fills the ParsedField slots built by buildFields; every
 * non-empty slot becomes a label/value row and a line of the copied text. A format code extra,
 * round-tripped through BarcodeFormatWrapper, decides whether the text is encoded again as a
 * barcode image.
 */
package com.miui.barcodescanner.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.scanner.encoding.QRCodeEncoder;
import com.xiaomi.miclick.R;

public class ResultDisplayActivity extends Activity {

    /**
     * Ten slots in display order; buildFields fills them and needs parser to be set first.
     */
    private ParsedField[] fields = new ParsedField[10];
    private ResultParser parser;

    /**
     * Stores the text as a plain-text clip and confirms with a toast.
     */
    private void copyToClipboard(String str) {
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("msg", str));

        Toast.makeText(ResultDisplayActivity.this,
                getResources().getString(R.string.copy_succeed),
                Toast.LENGTH_SHORT).show();
    }

    private void buildFields(int type) {
        Resources res = getResources();
        // Name and title use the parser's own patterns because the two record formats mark them
        // differently; the other fields share ResultParser's patterns. Title and birthday have an
        // empty mime type.
        fields[0] = new ParsedField(this, res.getString(R.string.name), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, parser.getNamePattern());
        fields[1] = new ParsedField(this, res.getString(R.string.nickname), ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, ResultParser.nicknamePattern);
        fields[2] = new ParsedField(this, res.getString(R.string.phone), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ResultParser.telPattern);
        fields[3] = new ParsedField(this, res.getString(R.string.company), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ResultParser.orgPattern);
        fields[4] = new ParsedField(this, res.getString(R.string.email), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ResultParser.emailPattern);
        fields[5] = new ParsedField(this, res.getString(R.string.address), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, ResultParser.adrPattern);
        fields[6] = new ParsedField(this, res.getString(R.string.note), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, ResultParser.notePattern);
        fields[7] = new ParsedField(this, res.getString(R.string.web), ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, ResultParser.urlPattern);
        fields[8] = new ParsedField(this, res.getString(R.string.title), "", parser.getTitlePattern());
        fields[9] = new ParsedField(this, res.getString(R.string.birthday), "", ResultParser.bdayPattern);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_result_display);

        final Intent intent = getIntent();
        final String result = intent.getStringExtra("result");

        Bundle bundle = intent.getExtras();
        // Absent int extras read as 0, so a missing type gives the link layout and a missing
        // format gives code 0.
        final int type = bundle.getInt(CaptureActivity.typeExtra);
        int format = bundle.getInt("barcode");

        // Code 0 or any unknown code becomes UPC_E, which toCode maps back to 0, so the wrapper is
        // invalid and no barcode is drawn; only codes 1–9 survive the round trip.
        BarcodeFormatWrapper formatWrapper = new BarcodeFormatWrapper(BarcodeFormatWrapper.fromCode(format));

        View background = findViewById(R.id.barcode_background);

        final LinearLayout cardItems = (LinearLayout) findViewById(R.id.cardItems);

        TextView url = (TextView) findViewById(R.id.url);

        TextView msg = (TextView) findViewById(R.id.msg);

        StringBuilder stringBuilder = new StringBuilder();

        TextView copy = (TextView) findViewById(R.id.bottom_button_text);

        // Types 1 and 2 are contact cards, 0 is a link, anything else plain text
        if (type == 1 || type == 2) {
            background.setBackgroundResource(R.drawable.barcode_background_blue);
            // parse returns a parser only for types 1 and 2, which is why it is called only in
            // this branch.
            parser = ResultParser.parse(result, type);
            buildFields(type);
            for (int i = 0; i < fields.length; ++i) {
                fields[i].value = parser.extractField(fields[i].pattern);
            }

            for (int i = 0; i < fields.length; ++i) {
                // Empty values, including fields whose pattern found nothing, get no row and no
                // copied line; a phone value 123 adds a row and a line like Phone:123 followed by
                // a newline.
                if (!TextUtils.isEmpty(fields[i].value)) {
                    View view = getLayoutInflater().inflate(
                            R.layout.contact_item_view, null);
                    cardItems.addView(view);
                    TextView lable = (TextView) view
                            .findViewById(R.id.lable);
                    TextView valueText = (TextView) view
                            .findViewById(R.id.text);
                    lable.setText(fields[i].label);
                    valueText.setText(fields[i].value);
                    stringBuilder.append(fields[i].label).append(":").append(fields[i].value).append("\n");
                }
            }
            url.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
            copy.setBackgroundResource(R.drawable.copy);
            copy.setText(R.string.copy);
            // Copied text is fixed here, once every row is added, for the click listener to use.
            final String copiedText = stringBuilder.toString();
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(copiedText);
                }
            });
        }else if (type == 0) {
            background.setBackgroundResource(R.drawable.barcode_background_green);
            url.setText(result);
            cardItems.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
            copy.setBackgroundResource(R.drawable.copy);
            copy.setText(R.string.copy);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(result);
                }
            });
        } else {
            background.setBackgroundResource(R.drawable.barcode_background_gray);
            // Every TEXT: occurrence is removed, not only a leading one; TEXT:hello shows as
            // hello.
            msg.setText(result.replace("TEXT:",""));
            cardItems.setVisibility(View.GONE);
            url.setVisibility(View.GONE);
            copy.setBackgroundResource(R.drawable.copy);
            copy.setText(R.string.copy);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(result);
                }
            });
        }

        View titleView = findViewById(R.id.title_layout);
        // Tapping the title bar acts like the back key.
        titleView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView barcode = (ImageView)findViewById(R.id.barcode);
        TextView barcodeComment = (TextView)findViewById(R.id.barcode_comment);
        if(formatWrapper.isValid()){
            try{
                // The text is encoded again in its own format at the qr_size dimension; on success
                // the comment below the image is hidden.
                int dimen = (int)getResources().getDimension(R.dimen.qr_size);
                Bitmap barcodeBitmap = QRCodeEncoder.encodeAsBitmap(result, dimen ,formatWrapper.getFormat());
                barcode.setImageBitmap(barcodeBitmap);
                barcodeComment.setVisibility(View.INVISIBLE);
            }catch(WriterException e){
                barcode.setVisibility(View.INVISIBLE);
            }

        }else{
            barcode.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back always reopens the scanner with the given intent flags, then super finishes this
        // screen.
        Intent main = new Intent(getApplicationContext(), CaptureActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(main);
        super.onBackPressed();
    }
}
