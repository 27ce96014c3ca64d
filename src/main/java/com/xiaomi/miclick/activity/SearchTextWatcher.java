/*
 * Swaps the search activity's cancel and go buttons as the input changes: non-empty text shows go
 * and hides cancel, and empty text does the reverse.
 */
package com.xiaomi.miclick.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
  implements TextWatcher
{
   final SearchActivity activity;
  
  SearchTextWatcher(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
	    // This reads the input field itself rather than the text argument. Hidden buttons are set
	    // to INVISIBLE, so they keep their layout space.
	    if (this.activity.searchInput.getText().toString().length() > 0) {
	      this.activity.cancelButton.setVisibility(View.INVISIBLE);
	      this.activity.goButton.setVisibility(View.VISIBLE);
	      return;
	    }
	    this.activity.cancelButton.setVisibility(View.VISIBLE);
	    this.activity.goButton.setVisibility(View.INVISIBLE);
	  }
  
}
