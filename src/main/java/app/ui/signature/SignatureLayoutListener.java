/*
 * One-shot layout listener: on the first global layout it unregisters itself and then hands the
 * bitmap to the signature pad. The bitmap is thus applied once, after the pad has been laid out,
 * and never again on later layouts.
 */
package app.ui.signature;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.github.gcacace.signaturepad.views.SignaturePad;

public final class SignatureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SignaturePad signaturePad;
    public final Bitmap bitmap;

    public SignatureLayoutListener(SignaturePad pad, Bitmap bitmap) {
        this.signaturePad = pad;
        this.bitmap = bitmap;
    }

    @Override
    public void onGlobalLayout() {
        signaturePad.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        signaturePad.setSignatureBitmap(bitmap);
    }
}
