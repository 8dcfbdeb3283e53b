/*
 * Holder for the four views of one player panel, filled and updated by SKontroller.
 */
package com.selnoto.dikeyokey.siniflar.viewler;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SOyuncular {
	public RelativeLayout oyuncuPaneli;
	public TextView oyuncuEtiketi;
	public TextView oyuncuPuani;
	public ProgressBar oyuncuProgress;
}
