/*
 * Collects photos of both sides of a card, keyed "ro" and "posht". Each button opens
 * LiveNessScanImageActivity with the matching "from" tag and its own request code, 501 or 502. On
 * a successful result the image is read back from DbHelper under that same key, shown, and its
 * side flagged as done. next only checks the two flags and reports the first missing side.
 */
package net.obrevan.ekyc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class LiveNessScanMeliCardActivity extends AppCompatActivity {
    ImageView img_ro,img_posht;
    /**
     * Each flag is set only by a successful result for its side and is never cleared.
     */
    boolean isRoOk=false,isPoshtOk=false;
    DbHelper dbHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_live_ness_scan_meli_card);


        img_ro =findViewById(R.id.ro);
        img_posht =findViewById(R.id.posht);
        dbHelper=new DbHelper(this);
    }
    public void cancel(View v){
        finish();
    }
    public void ro(View v){
        Intent intent=new Intent(this,LiveNessScanImageActivity.class);
        intent.putExtras(getIntent());
        // This tag becomes the DbHelper key the scan screen saves under, and it must match the key
        // read in onActivityResult.
        intent.putExtra("from","ro");
        startActivityForResult(intent,501);
    }
    public void posht(View v){
        Intent intent=new Intent(this,LiveNessScanImageActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("from","posht");
        startActivityForResult(intent,502);
    }
    public void next(View v){
        // ro is checked before posht, so only one missing side is reported per tap.
        if(!isRoOk){
            Snackbar.make(this, v,getResources().getString(R.string.checkRoValidaty), Snackbar.LENGTH_LONG).setBackgroundTint(Color.DKGRAY)
                    .setTextColor(getResources().getColor(R.color.alert_danger)).show();
            return;
        }else if(!isPoshtOk){
            Snackbar.make(this, v,getResources().getString(R.string.checkPoshtValidaty), Snackbar.LENGTH_LONG).setBackgroundTint(Color.DKGRAY)
                    .setTextColor(getResources().getColor(R.color.alert_danger)).show();
            return;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan leaves that side's image and flag unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode==501){
                Bitmap ro=null;
                // The image comes from the database rather than from the result intent's
                // SCAN_RESULT extra.
                byte[] imgToShow=  dbHelper.getImage("ro");
                 ro= BitmapFactory.decodeByteArray(imgToShow, 0, imgToShow.length);
                img_ro.setImageBitmap(ro);
                isRoOk=true;
            }else if(requestCode==502){
                Bitmap posht=null;
                byte[] imgToShow=  dbHelper.getImage("posht");
                posht = BitmapFactory.decodeByteArray(imgToShow, 0, imgToShow.length);

                img_posht.setImageBitmap(posht);

                isPoshtOk=true;

            }
        }
    }
}
