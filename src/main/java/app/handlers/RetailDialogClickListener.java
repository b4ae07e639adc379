/*
 * Closes one of RegisterWarrantyCallback's dialogs and empties the owning scan activity's
 * scanSerial, scanCode and transactionDate.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

public final class RetailDialogClickListener implements View.OnClickListener {
   public final int option;
   public final RegisterWarrantyCallback owner;
   public final Dialog dialog;

   public RetailDialogClickListener(RegisterWarrantyCallback owner, Dialog dialog, int option) {
      this.option = option;
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      RegisterWarrantyCallback owner = this.owner;
      // getClass() throws NullPointerException right away when owner is null, before the dialog is
      // touched.
      owner.getClass();
      // All four branches run the same steps, so options 0, 1, 2, 3 and any other value behave
      // identically.
      switch(this.option) {
      case 0:
         this.dialog.dismiss();
         owner.activity.scanSerial = "";
         owner.activity.scanCode = "";
         owner.activity.transactionDate = "";
         break;
      case 1:
         this.dialog.dismiss();
         owner.activity.scanSerial = "";
         owner.activity.scanCode = "";
         owner.activity.transactionDate = "";
         break;
      case 2:
         this.dialog.dismiss();
         owner.activity.scanSerial = "";
         owner.activity.scanCode = "";
         owner.activity.transactionDate = "";
         break;
      default:
         this.dialog.dismiss();
         owner.activity.scanSerial = "";
         owner.activity.scanCode = "";
         owner.activity.transactionDate = "";
      }

   }
}
