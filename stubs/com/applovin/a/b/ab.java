// Stand-in for AppLovin's expanded ad dialog: a plain Dialog that shows the expanded ad's web view.
package com.applovin.a.b;

import android.app.Dialog;
import android.content.Context;

import com.applovin.a.c.eu;

final class ab extends Dialog
{
    final eu a;

    ab(final Context context, final eu ad)
    {
        super( context );
        this.a = ad;
    }
}
