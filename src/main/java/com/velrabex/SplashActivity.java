/*
 * Shows a splash layout for a few seconds, then opens MainActivity and finishes itself. Before the
 * timer starts, it deletes two saved .ser files from external storage when VelraBex.isFirstTime()
 * returns false, and then sets that flag to true.
 */
package com.velrabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;

import com.velrabex.utils.VelraBex;

import java.io.File;

public class SplashActivity extends Activity
{
    private Handler handler;
    private Runnable runnable;

    /**
     * In seconds; multiplied by 1000 for the delay, so 3 gives 3000 ms.
     */
    private int splashTime = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        handler = new Handler();

        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // With CLEAR_TOP, activities above an existing MainActivity are removed instead of
                // another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        };
		if(!VelraBex.isFirstTime()){
			String folderPath =  Environment.getExternalStorageDirectory().getAbsolutePath(); // getting the folder path
			File f = new File( folderPath +"/calculatorProInfo.ser");
			if( f.exists( ) )
			{
				f.delete();
				System.out.println("old file deleted>>>>>>>>> ");
			}
			File f1 = new File( folderPath +"/calculatorLiteInfo.ser");
			if( f1.exists( ) )
			{
				f1.delete();
				System.out.println("old file deleted>>>>>>>>> ");
			}
			VelraBex.setFirstTime(true);
		}
        handler.postDelayed(runnable, splashTime * 1000);
    }

    @Override
    protected void onDestroy()
    {
        // Removing the pending runnable stops MainActivity from launching after the splash has
        // already closed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
