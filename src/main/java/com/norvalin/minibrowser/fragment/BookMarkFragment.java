/*
 * Shows the bookmarks whose parent ID is "1" in a list, and swaps between a normal bar and an edit
 * bar. The host activity is stored in onAttach, and loadData needs the views found by findViews.
 * loadData builds the lists and the adapter, then reloadBookMarks fills them from the bookmark
 * table and shows either the list or the empty view. Clicks go to small listener classes that each
 * hold this fragment and call back into its public methods. enterEditMode redraws the adapter in
 * edit form, deleteSelected asks before deleting, and reloadBookMarks always returns to the normal
 * bar.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.BookMarkFragmentAdapter;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.ui.BookMarkOrHistroyActivity;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFragment extends BaseFragment {
	private ListView listView;
	BookMarkOrHistroyActivity activity;
	/**
	 * Holds the rows now shown; setItemChecked and getItemCount index into it, so it must match
	 * what the adapter was last given.
	 */
	List<BookMarkTable> bookMarks;
	private BookMarkFragmentAdapter adapter;

	private TextView titleView;
	private RelativeLayout emptyView;
	private RelativeLayout normalBar;
	private RelativeLayout editBar;
	private TextView moveButton;
	private TextView editButton;
	private TextView deleteButton;
	/**
	 * Created empty in loadData alongside bookMarks.
	 */
	List<BookMarkTable> selectedBookMarks;
	
	/**
	 * True from enterEditMode until the next reloadBookMarks, which clears it.
	 */
	boolean editMode=false;
	/**
	 * Together with bookMarkSelected, decides whether deleteSelected opens a dialog at all and
	 * which message it shows.
	 */
	boolean folderSelected=false;
	boolean bookMarkSelected=false;

 /**
  * Positions at or past the end of bookMarks are ignored, so an index left over from before a
  * reload does not throw.
  */
 public void setItemChecked(int position, boolean isChecked)
  {
    if (position < this.bookMarks.size())
      this.bookMarks.get(position).isChecked = isChecked;
  }

  /**
   * Enables the move and edit buttons separately; the delete button is not touched here.
   */
  public void setButtonsEnabled(boolean moveEnabled, boolean editEnabled)
  {
    this.moveButton.setEnabled(moveEnabled);
    this.editButton.setEnabled(editEnabled);
  }

	@Override
	protected void loadData() {
		// The lists and adapter must exist before reloadBookMarks, which fills them; activity is set in
		// onAttach, which runs earlier.
		bookMarks=new ArrayList<BookMarkTable>();
		selectedBookMarks=new ArrayList<BookMarkTable>();
		adapter = new BookMarkFragmentAdapter(context);
		adapter.setActivity(activity);
		listView.setAdapter(adapter);
		reloadBookMarks();
		
	}
	
	@Override
	protected void findViews() {
		titleView=(TextView) rootView.findViewById(R.id.txt_top_title);
		listView = (ListView) rootView.findViewById(R.id.lv_bookmark);
		emptyView=(RelativeLayout) rootView.findViewById(R.id.rl_layout_one);
		normalBar=(RelativeLayout) rootView.findViewById(R.id.rl_layout_two);
		editBar=(RelativeLayout) rootView.findViewById(R.id.rl_tab_top_edit);
		moveButton=(TextView) rootView.findViewById(R.id.txt_top_btn_left_one);
		editButton=(TextView) rootView.findViewById(R.id.txt_top_btn_left_one2);
		deleteButton=(TextView) rootView.findViewById(R.id.txt_top_btn_right);
		 
	}

	@Override
	protected void setListeners() {
		titleView.setOnClickListener(new AddBookMarkDirClickListener(this));
		listView.setOnItemClickListener(new BookMarkListItemClickListener(this));
		moveButton.setOnClickListener(new BookMarkFolderClickListener(this));
		editButton.setOnClickListener(new BookMarkEditClickListener(this));
		deleteButton.setOnClickListener(new BookMarkSelectClickListener(this));
		
	}

  public void reloadBookMarks()
  {
	  // Every reload leaves edit mode, so the normal bar is restored whether or not any rows are
	  // found.
	  editMode=false;
    this.editBar.setVisibility(View.GONE);
    this.normalBar.setVisibility(View.VISIBLE);
    List<BookMarkTable> bookmarkList = BookMarkTable.queryAllByParentID("1");
    // A null result and an empty result both take the else branch.
    if ((bookmarkList != null) && (bookmarkList.size() > 0))
    {
      this.bookMarks.clear();
      this.emptyView.setVisibility(View.GONE);
      // bookMarks receives the elements of the query result, and the adapter is given the result
      // list itself.
      this.bookMarks.addAll(bookmarkList);
      this.listView.setVisibility(View.VISIBLE);
      this.adapter.updateBookMarks(bookmarkList,false);
      // The complete control is shown only when at least one bookmark exists.
      this.activity.setCompleteVisible(true);
    }
    else
    {
      this.bookMarks.clear();
      // The adapter is given the emptied list, so no rows from an earlier load are left showing.
      this.adapter.updateBookMarks(this.bookMarks,false);
      this.emptyView.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.GONE);
      this.activity.setCompleteVisible(false);
    }
  }
  
  public void enterEditMode() {
		editMode=true;
		// Redraws the same items with the edit flag set, then replaces the normal bar with the
		// edit bar.
		adapter.updateBookMarks(bookMarks, true);
        editBar.setVisibility(View.VISIBLE);
		normalBar.setVisibility(View.GONE);
	}

  public void deleteSelected()
  {
    // With neither flag set, nothing happens and no dialog appears.
    if ((this.bookMarkSelected) || (this.folderSelected))
    {
      CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
      builder.setTitle(getResources().getString(R.string.dialog_title));
      // When both flags are set, the combined message wins; otherwise the single flag that is set
      // picks its own message.
      if ((this.folderSelected) && (this.bookMarkSelected)){
        builder.setMessage("删除所选的书签和文件夹");
      }else if (this.folderSelected){
    	  builder.setMessage("删除所选的文件夹");
      }else if (this.bookMarkSelected){
      builder.setMessage("删除所选的书签");
      }
      builder.setNegativeButton(getResources().getString(R.string.cancel_button_text), new DialogDismissListener(this));
      // Only the positive button runs BookMarkDeleteListener; the negative button goes to
      // DialogDismissListener.
      builder.setPositiveButton(getResources().getString(R.string.delete_button_text), new BookMarkDeleteListener(this));
      builder.create().show();
    }
  }
  
  public int getItemCount() {
		return bookMarks.size();
	}

  /**
   * Both notify methods do the same thing: they ask the host activity to show its exit-complete
   * state.
   */
  public void notifyParentChanged(){
	    this.activity.showExitCompleteState();
  }
	  
  public void notifyParentRefresh(){
	    this.activity.showExitCompleteState();
  }
  public boolean isEditMode(){
	  return editMode;
  }
  

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		this.activity = (BookMarkOrHistroyActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Chooses the bookmark layout for this fragment.
		layoutId = R.layout.fragment_bookmarks;
	}
	
}
