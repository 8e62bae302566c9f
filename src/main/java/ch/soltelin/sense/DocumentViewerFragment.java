/*
 * Shows one stored document inside the fragment through an embedded viewer engine. newInstance
 * puts the path, name and delete flag into the arguments. onCreateView creates the engine and adds
 * its view, and onViewCreated reads the whole decrypted file into a byte array and opens it. The
 * engine then drives the fragment through listener callbacks for load results, password requests,
 * page moves, search results and thumbnails. The sdk field is shared by all of them: it is null
 * before onCreateView and after onDestroyView, which closes and releases the engine. Thumbnails
 * come as a chain of single requests that ends after the last page or when the page list closes.
 */
package ch.soltelin.sense;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.FileTypeDetector.FileType;
import ch.soltelin.sense.android.documentviewer.activity.BaseActivity;

import com.privenex.viewer.sdk.PolarisOfficeSDK;
import com.privenex.viewer.sdk.PolarisOfficeSDKListener;
import com.privenex.viewer.sdk.PolarisOfficeSDK_PAGE_INFO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an office, PDF or text document with the office viewer SDK. The file is stored
 * encrypted, so it is decrypted into memory and opened from there under its own name (the name's
 * extension gives the document type). The action bar offers a text search, the pages as
 * thumbnails and, for a spreadsheet, its sheets; a protected document asks for its password.
 */
public class DocumentViewerFragment extends BaseViewerFragment implements PolarisOfficeSDKListener {

    /**
     * Width and height sent with each thumbnail request in requestThumbnail.
     */
    private static final int THUMBNAIL_WIDTH = 120;
    private static final int THUMBNAIL_HEIGHT = 170;
    /**
     * Item ids of the two items added in code to the options menu, with Menu.NONE as group and
     * order. onOptionsItemSelected compares against them.
     */
    private static final int MENU_PAGES = 1;
    private static final int MENU_SHEETS = 2;

    /**
     * Created in onCreateView and set back to null in onDestroyView after closing. Code that runs
     * outside that window finds it null, and showPageInfo, requestThumbnail and
     * onOptionsItemSelected check for that.
     */
    private PolarisOfficeSDK sdk;

    /** The pages' thumbnails, filled one request after the other while the page list shows. */
    private Bitmap[] thumbnails;
    /**
     * One-based number of the page whose thumbnail is awaited, or 0 when no request is out.
     * POSDK_OnThumbnail uses it to pick the array slot and the next page to ask for.
     */
    private int thumbnailPage;
    /**
     * Adapter of the open page list. It is notified after each stored thumbnail so the row redraws
     * with its picture, and it is replaced each time the list opens.
     */
    private BaseAdapter thumbnailAdapter;

    public DocumentViewerFragment() {
        // required empty constructor
    }

    /**
     * Stores path, name and delete flag in the arguments Bundle, so that a fragment rebuilt by the
     * framework through the no-argument constructor gets the same values back.
     */
    public static DocumentViewerFragment newInstance(String filePath, String fileName, boolean deleteFile) {
        DocumentViewerFragment fragment = new DocumentViewerFragment();

        Bundle args = new Bundle();
        args.putString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", filePath);
        args.putString("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileName);
        args.putBoolean("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", deleteFile);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and search, the page list and the sheet list do not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        // the viewer needs the activity itself as its context
        sdk = new PolarisOfficeSDK(getActivity(), this);
        // The engine's view fills the frame, and the frame becomes the fragment's view, so the
        // engine lives exactly as long as this view, up to onDestroyView.
        view.addView(sdk.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        byte[] data;
        try {
            // The whole decrypted file is in memory before the engine sees it. A read failure
            // stops here and shows the unsupported-file message without ever calling open.
            data = readDecrypted();
        } catch (IOException e) {
            logger.error("Error reading document file : {}", e);
            showError(R.string.documentviewer_error_file_not_supported);
            return;
        }
        // A false return shows the same message as a read failure. Only the log line tells the two
        // cases apart.
        if (!sdk.POSDK_Open(fileName, data)) {
            logger.warn("Document type of {} not supported", fileName);
            showError(R.string.documentviewer_error_file_not_supported);
        }
    }

    @Override
    public void onDestroyView() {
        // The null check makes a second call harmless. Close runs before finalize, and clearing
        // the field afterwards makes the null checks elsewhere skip the released engine.
        if (sdk != null) {
            sdk.POSDK_Close();
            sdk.POSDK_Finalize();
            sdk = null;
        }
        super.onDestroyView();
    }

    private byte[] readDecrypted() throws IOException {
        // Requires the hosting activity to be a BaseActivity. Any other host throws a
        // ClassCastException, which is not an IOException, so the catch in onViewCreated does not
        // handle it.
        SenseContext senseContext = ((BaseActivity) getActivity()).getCore().getSenseContext();
        InputStream in = new EncryptedFileInputStream(filePath, senseContext);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1. For example, a 20000-byte file
            // could arrive as 8192, 8192 and 3616 bytes, and toByteArray then returns all 20000.
            // The finally block closes the stream on success and on error.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void POSDK_OnLoadComplete() {
        logger.debug("Document {} loaded", fileName);
    }

    @Override
    public void POSDK_OnLoadFail(int nReason) {
        logger.warn("Document {} could not be loaded : {}", fileName, nReason);
        showError(R.string.documentviewer_error_file_not_supported);
    }

    @Override
    public void POSDK_OnLoadPassword(final int nPasswordType) {
        logger.debug("Document {} is password protected", fileName);
        // Back and outside touches cannot dismiss this dialog. It ends only through OK, which
        // hands the engine's password type and the typed text back to the engine, or through
        // Cancel, which shows the unsupported-file message.
        final EditText password = new EditText(getActivity());
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.hint_password);
        new AlertDialog.Builder(getActivity())
                .setTitle(fileName)
                .setView(password)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // a wrong password makes the engine ask again
                        sdk.POSDK_OpenEx(nPasswordType, password.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showError(R.string.documentviewer_error_file_not_supported);
                    }
                })
                .show();
    }

    @Override
    public void POSDK_OnTotalLoadComplete() {
        // Fills the action bar title and page subtitle once the engine reports that loading is
        // complete.
        showPageInfo();
    }

    @Override
    public void POSDK_OnTerminate() {
        logger.debug("Viewer terminated");
    }

    @Override
    public void POSDK_OnPageMove(int nPageIndex) {
        // Refreshes the subtitle whenever the engine reports a page change.
        showPageInfo();
    }

    @Override
    public void POSDK_OnCloseDoc() {
        logger.debug("Document {} closed", fileName);
    }

    @Override
    public void POSDK_OnDocViewMode(int nViewMode) {
    }

    @Override
    public void POSDK_OnDocViewTouch() {
        toggleLoading();
    }

    @Override
    public void POSDK_OnSearch(int nResult) {
        // Only a result of 0 shows the empty_search_list toast. Any other result leaves the view
        // to the engine.
        if (nResult == 0) {
            Toast.makeText(getActivity(), R.string.empty_search_list, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void POSDK_OnLicenseCheckFail(int nReason) {
        logger.warn("Viewer licence check failed : {}", nReason);
        // A failed licence check uses the same message as an unreadable file, so the logged reason
        // is the only place the cause shows.
        showError(R.string.documentviewer_error_file_not_supported);
    }

    /**
     * The engine answers one thumbnail request at a time (the first argument tells whether it
     * succeeded) and reuses its bitmap for the next one, so the page's copy is kept and the next
     * page is asked for.
     */
    @Override
    public void POSDK_OnThumbnail(int nSuccess, Bitmap thumbImg) {
        // Ignores callbacks that arrive after the list has closed (thumbnails set to null) or
        // while no request is out (thumbnailPage 0). Returning here also ends the chain.
        if (thumbnails == null || thumbnailPage < 1) {
            return;
        }
        if (nSuccess == 1 && thumbImg != null) {
            // Pages are one-based and slots are zero-based, so page 3 goes to thumbnails[2].
            thumbnails[thumbnailPage - 1] = thumbImg.copy(thumbImg.getConfig(), false);
            thumbnailAdapter.notifyDataSetChanged();
        }
        // Asks for the next page even after a failed one, so one bad page leaves an empty icon in
        // its row instead of stopping the rest.
        requestThumbnail(thumbnailPage + 1);
    }

    private void requestThumbnail(int page) {
        // The chain ends here. With 7 pages, requestThumbnail(8) finds 8 > 7 and sets
        // thumbnailPage to 0. A null engine or a closed list gives 0 as well, and only a positive
        // value sends a request.
        thumbnailPage = sdk != null && thumbnails != null && page <= thumbnails.length ? page : 0;
        if (thumbnailPage > 0) {
            sdk.POSDK_GetThumbnail(page, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.document_fragment_search_file, menu);
        // The search item's action view must be a SearchView. If the menu resource gives it
        // another view, the cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search_file));
        searchView.setQueryHint(getString(R.string.document_common_action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // forward from the current page, ignoring case, on to the end
                sdk.POSDK_SearchStart(query, false, false, false, true);
                // Returning true tells the SearchView the query was handled, so it does not run
                // its own default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView. The engine's search waits
                // for submit.
                return false;
            }
        });
        menu.add(Menu.NONE, MENU_PAGES, Menu.NONE, R.string.viewer_thumbnails);
        // The sheet item is added only when the file name is detected as a spreadsheet, so
        // onOptionsItemSelected sees MENU_SHEETS only for those files.
        if (FileType.EXCEL.equals(FileTypeDetector.getFileType(fileName))) {
            menu.add(Menu.NONE, MENU_SHEETS, Menu.NONE, R.string.documentviewer_action_sheets);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items need a loaded document. With no engine, no page info or fewer than one page,
        // the selection goes to the superclass and no list opens.
        PolarisOfficeSDK_PAGE_INFO pageInfo = sdk == null ? null : sdk.POSDK_GetPageInfo();
        if (pageInfo == null || pageInfo.nTotalPage < 1) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == MENU_PAGES) {
            showThumbnails(pageInfo.nTotalPage);
            return true;
        }
        if (item.getItemId() == MENU_SHEETS) {
            // Choosing the sheet at index which moves to page which + 1, so sheet order is taken
            // as page order. The third sheet (which 2) opens page 3. A null name list opens no
            // dialog but still consumes the item.
            String[] sheets = sdk.POSDK_GetSheetName();
            if (sheets != null) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.documentviewer_action_sheets)
                        .setItems(sheets, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sdk.POSDK_MovePage(which + 1);
                            }
                        })
                        .show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the pages, each as its thumbnail over its number; choosing one moves there.
     */
    private void showThumbnails(final int pageCount) {
        // the list keeps its own array: thumbnails is let go when the list closes
        final Bitmap[] pages = new Bitmap[pageCount];
        // Pointing thumbnails at the adapter's own array lets POSDK_OnThumbnail fill the same
        // slots the rows read.
        thumbnails = pages;
        thumbnailAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object getItem(int position) {
                return pages[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given. Each row is a centred TextView with
                // its number below the thumbnail, and the thumbnail stays null until its callback
                // stores it.
                TextView page = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(String.valueOf(position + 1));
                page.setCompoundDrawablesWithIntrinsicBounds(null,
                        pages[position] == null ? null : new BitmapDrawable(getResources(), pages[position]), null, null);
                return page;
            }
        };
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.viewer_thumbnails)
                .setAdapter(thumbnailAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index which is zero-based, while page numbers start at 1.
                        sdk.POSDK_MovePage(which + 1);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field stops the chain. The next callback returns early, and
                        // requestThumbnail finds no array.
                        thumbnails = null;
                    }
                })
                .show();
        // Starts the chain at page 1 once the list is on screen. Each callback then asks for the
        // following page.
        requestThumbnail(1);
    }

    @Override
    public void POSDK_OnVideoClip(String sPath, Rect ClipRect) {
    }

    /**
     * The document's name in the action bar's title, the current page and page count in its
     * subtitle, e.g. "2 / 7".
     */
    private void showPageInfo() {
        // instanceof is also false for a null activity, so a callback that arrives after the
        // fragment is detached returns here.
        if (sdk == null || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        PolarisOfficeSDK_PAGE_INFO pageInfo = sdk.POSDK_GetPageInfo();
        if (actionBar != null && pageInfo != null) {
            actionBar.setTitle(fileName);
            actionBar.setSubtitle(pageInfo.nCurrentPage + " / " + pageInfo.nTotalPage);
        }
    }
}
