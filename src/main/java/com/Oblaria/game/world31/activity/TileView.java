/*
 * Shows a square sliding puzzle cut from a scaled photo and changes it in response to drags and
 * direction moves. tiles holds the board row by row: tile number n belongs at index n, and a null
 * entry marks the empty cell. Every slide passes through moveTiles, which keeps emptyIndex and
 * misplaced in step with the array. startGame builds a new shuffled board or adopts a given one
 * and keeps a copy in startTiles and saved-state slot 0, while loadTiles and loadGame later reset
 * the board from such a copy or a BoardState. Touches flow through startDrag, updateDrag and
 * endDrag, checkCompleted fills the empty cell once misplaced reaches zero, and onDraw paints each
 * tile with the part of the photo its number selects, at the cell its index gives.
 */
package com.Oblaria.game.world31.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.utils.SettingsPrefs;
import com.Oblaria.game.world31.model.BoardState;

import java.util.HashMap;
import java.util.Random;

/**
 * A view that displays portions of a puzzle grid to the user, and listens for
 * the user's touch events.
 */

public class TileView extends View {

    // ===========================================================
    // Final Fields
    // ===========================================================

    @SuppressWarnings("unused")
    private static final String TAG = TileView.class.getName();
   

    // ===========================================================
    // Fields
    // ===========================================================

    int startMode;
    private Context context;

    /**
     * Display flags read by onDraw; applySettings and refreshNumbers set them.
     */
    boolean showNumbers;
    boolean showBorders;
    boolean showPhoto;

    /**
     * Board side length, so the board has columns x columns cells; set by startGame and used in
     * every index-to-row/column conversion.
     */
    int columns;
    int numberColor;
    int borderColor;
    int numberSize;

    Bitmap photo;
    Paint paint;

    /**
     * Counts tiles that are off their home index (tile n belongs at index n). The empty cell is not
     * counted, and zero means solved.
     */
    int misplaced;
    /**
     * Values of misplaced and emptyIndex recorded at the end of startGame; loadTiles restores from
     * them.
     */
    int startMisplaced = 0;
    int startEmpty;
    /**
     * tileCount is columns * columns and includes the empty cell; emptyIndex is the index of the
     * null entry.
     */
    int tileCount;
    int emptyIndex;
    /**
     * Index of the tile being dragged, or -1 when no drag is active; moveInDirection refuses to
     * move while it is 0 or more.
     */
    int dragIndex;
    /**
     * Finger position at the last drag event, so each update adds only the change since then.
     */
    float touchX;
    float touchY;
    /**
     * Current drag displacement in pixels, kept between zero and one tile size toward the empty
     * cell.
     */
    float offsetX;
    float offsetY;

    /**
     * Current board, row-major: index row * columns + col.
     */
    Tile[] tiles;
    /**
     * Board as it was when the game started, held in separate Tile objects so moves never change
     * it.
     */
    Tile[] startTiles;
    /**
     * Array passed to the last startGame call, stored before the zero-size early return.
     */
    Tile[] loadedTiles;
    Chronometer timer;

    /**
     * Drawable used for the photo; it should be set before the view is measured or a game starts.
     */
    private int photoResId;
    private boolean complete;
    /**
     * Board snapshots keyed by slot; created by the first putState and set back to null by
     * clearSavedStates.
     */
    private HashMap<Integer, BoardState> savedStates;
    /**
     * Handler built with this view; startGame posts to it when the view has no size yet.
     */
    Handler handler = new TileViewInitHandler(this);

    // ===========================================================
    // Constructors
    // ===========================================================

    public TileView(Context context) {
        // Both constructors only store the context and prepare the shared paint; no board exists
        // until startGame or a load method runs.
        super(context);
        this.context = context;
        initPaint();
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    // ===========================================================
    // Getters & Setters
    // ===========================================================

    public void setPhotoResId(int photoResId) {
        this.photoResId = photoResId;
    }

    public boolean isComplete() {
        return complete;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public Tile[] getTiles() {
        return tiles;
    }

    public Tile[] getStartTiles() {
        return startTiles;
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    /**
     * Decodes the given drawable resource and scales it, keeping its aspect
     * ratio, so that it covers at least the given size.
     *
     * @param context context used to access the resources.
     * @param photoId The drawable resource to decode.
     * @param maxWidth The width the final image has to cover.
     * @param maxHeight The height the final image has to cover.
     * @return The scaled bitmap, or null when the resource gives no bitmap.
     */
    public static Bitmap loadScaledBitmap(Context context, int photoId, int maxWidth, int maxHeight) {
        // The first decode has inJustDecodeBounds set, so it fills only outWidth and outHeight
        // without decoding pixels.
        Resources r = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(r, photoId, options);

        options.inJustDecodeBounds = false;

        // Decode it with the calculated sample size if we need one...
        int widthRatio = options.outWidth / maxWidth;
        // inSampleSize is the larger whole-number ratio of source to target; a 2000x1500 image for
        // 400x400 gives 5 and 3, so 5. A source smaller than the target gives 0, which
        // BitmapFactory treats as 1.
        int heightRatio = options.outHeight / maxHeight;
        options.inSampleSize = Math.max(widthRatio, heightRatio);

        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // The target grows so it keeps the source aspect ratio and covers both sides. Portrait
        // 600x800 for 400x400: temp = ceil(400/600*800) = 534, not below 400, so the target
        // becomes 400x534. If temp falls short, as with 600x700 for 400x600 giving 467, the width
        // grows instead: ceil(600/467*400) = 514, so 514x600.
        if (srcWidth < srcHeight) {
            int temp;
            temp = (int)Math.ceil((float)maxWidth / srcWidth * srcHeight);
            if (temp < maxHeight) {
                maxWidth = (int)Math.ceil((float)maxHeight / temp * maxWidth);
            }
            else {
                maxHeight = temp;
            }
        }
        else {
            // Landscape or square: temp is the width once the height fits maxHeight, so 800x600
            // for 400x400 gives ceil(800*(400/600)) = 534 and a 534x400 target.
            int temp;
            temp = (int)Math.ceil(srcWidth * ((float)maxHeight / srcHeight));
            if (temp < maxWidth) {
                maxHeight = (int)Math.ceil((float)maxWidth / temp * maxHeight);
            }
            else {
                maxWidth = temp;
            }
        }

        // Create a new bitmap of the proper scale
        Bitmap unscaledBitmap = BitmapFactory.decodeResource(r, photoId, options);
        // A failed decode returns null; onDraw and onMeasure then fall back to default_image.
        if (unscaledBitmap == null) {
            return null;
        }
        // The sampled bitmap is resized to the exact computed size whatever the sample size was,
        // with filtering off.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, maxWidth, maxHeight,
                false);
        return scaledBitmap;
    }

    /**
     * Needs timer, which startGame, loadTiles or loadGame sets first. Number visibility comes from
     * the saved hint preference, and colours and text size come from resources; layout and redraw
     * are then requested.
     */
    public void applySettings() {
        showNumbers = SettingsPrefs.isShowHintEnabled(context);
        numberColor = context.getResources().getColor(R.color.white);
        borderColor = context.getResources().getColor(R.color.border_color);
        numberSize = (int) context.getResources().getDimension(R.dimen.hint_text_size);
        showBorders = true;
        showPhoto = true;
        timer.setTextColor(numberColor);
        timer.setVisibility(View.VISIBLE);

        requestLayout();
        invalidate();
    }

    /**
     * Rereads only the hint preference; colours, sizes and the other flags stay as they were.
     */
    public void refreshNumbers() {
        showNumbers = SettingsPrefs.isShowHintEnabled(context);
        requestLayout();
        invalidate();
    }

    public void startDrag(float x, float y) {
        // A drag takes hold only on a tile in the empty cell's row or column, other than the empty
        // cell itself; otherwise dragIndex is -1 and updateDrag ignores movement. The offsets
        // restart at zero on every new touch.
        int tileIndex = tileIndexAt(x, y);

        if (isInLineWithEmpty(tileIndex)) {
            dragIndex = tileIndex;
        }
        else {
            dragIndex = -1;
        }

        touchX = x;
        touchY = y;
        offsetX = 0;
        offsetY = 0;
    }

    public void loadTiles(Tile[] tiles, int startMode, Chronometer timer) {
        // Resets to the board recorded at the end of the last startGame. misplaced and emptyIndex
        // come from startMisplaced and startEmpty, not from the given array, and columns,
        // tileCount and the photo stay unchanged. Each tile is copied, so later moves leave the
        // caller's array alone.
        misplaced = startMisplaced;
        emptyIndex = startEmpty;
        this.timer = timer;
        dragIndex = -1;
        complete = false;
        this.startMode = startMode;
        this.tiles = new Tile[tiles.length];
        for (int i = 0; i < tiles.length; ++i) {
            if (tiles[i] == null) {
                this.tiles[i] = null;
            }
            else {
                this.tiles[i] = new Tile(tiles[i].number, tiles[i].color);
            }
        }

        requestLayout();
        invalidate();
    }

    public void loadGame(BoardState state, int startMode, Chronometer timer) {
        // Same reset as loadTiles, but the counters come from the BoardState; columns and
        // tileCount are still those of the last startGame.
        misplaced = state.getMisplaced();
        emptyIndex = state.getEmptyIndex();
        this.timer = timer;
        dragIndex = -1;
        complete = false;
        this.startMode = startMode;
        Tile[] tiles = state.getTiles();
        this.tiles = new Tile[tiles.length];
        for (int i = 0; i < tiles.length; ++i) {
            if (tiles[i] == null) {
                this.tiles[i] = null;
            }
            else {
                this.tiles[i] = new Tile(tiles[i].number, tiles[i].color);
            }
        }

        requestLayout();
        invalidate();
    }

    public void startGame(Tile[] tiles, int startMode, Chronometer timer) {
        // misplaced restarts at 0 before either branch, and the shuffle and countMisplaced adjust
        // it from there. Setting dragIndex to -1 also lets the shuffle's moveInDirection calls
        // run.
        misplaced = 0;
        this.timer = timer;
        dragIndex = -1;
        complete = false;
        this.startMode = startMode;
        loadedTiles = tiles;

        // guard in case tileview has no dimensions
        if (getWidth() == 0 || getHeight() == 0) {
            // With a zero size the photo scaling would divide by zero, so the method posts message
            // 1 to handler with a 5 ms delay and returns, with loadedTiles already holding the
            // argument.
            handler.sendEmptyMessageDelayed(1, 5);
            return;
        }

        // initialize a new game
        if (tiles == null) {
            // The photo is rebuilt for the current view size from photoResId.
            photo = loadScaledBitmap(getContext(), photoResId, getWidth(), getHeight());
            columns = SettingsPrefs.getDifficultyLevel(context);
            tileCount = columns * columns;

            Random rng = new Random();
            this.tiles = new Tile[tileCount];
            // Tile i with number i is the solved order. Each tile gets a random colour, and OR-ing
            // in the top byte makes the ARGB value fully opaque.
            for (int i = 0; i < tileCount; ++i) {
                this.tiles[i] = new Tile(i, rng.nextInt() | 0xFF000000);
            }

            // startMode 0 puts the empty cell at the first index, 1 at the last, and any other
            // value at a random cell.
            if (this.startMode == 0) {
                emptyIndex = 0;
            }
            else if (this.startMode == 1) {
                emptyIndex = tileCount - 1;
            }
            else {
                emptyIndex = rng.nextInt(tileCount);
            }

            // The tile numbered emptyIndex is dropped and fillEmptySlot recreates it later. The
            // board is still solved here, so misplaced is 0.
            this.tiles[emptyIndex] = null;

            // The shuffle makes only legal slides, so the board stays solvable. With 4 columns it
            // makes 400 attempts, and attempts past an edge return false, so fewer real moves can
            // occur.
            int randomIterationsCount = columns * 100;

            for (int i = 0; i < randomIterationsCount; i++) {
                int dir = rng.nextInt(4);
                moveInDirection(dir);
            }
        }

        // load tiles from a previous state
        else {
            // The given array is used directly, not copied, so later moves change it. columns is
            // the square root of its length (16 entries give 4), and emptyIndex is the first null
            // entry.
            this.tiles = tiles;
            tileCount = tiles.length;
            columns = (int)Math.sqrt(tileCount);

            for (int i = 0; i < tileCount; ++i) {
                if (tiles[i] == null) {
                    emptyIndex = i;
                    break;
                }
            }

            // count tiles that are misplaced
            countMisplaced();
        }

        // save start positions
        startTiles = null;
        // startTiles gets fresh Tile objects, so moves on tiles leave it unchanged.
        startTiles = new Tile[this.tiles.length];
        for (int i = 0; i < this.tiles.length; ++i) {
            if(this.tiles[i] == null) {
                startTiles[i] = null;
            }
            else {
                startTiles[i] = new Tile(this.tiles[i].number, this.tiles[i].color);
            }
        }

        // If the shuffle happens to leave every tile at home, misplaced is 0 and the check below
        // completes the game at once.
        startMisplaced = misplaced;
        startEmpty = emptyIndex;

        // Earlier snapshots are discarded before slot 0 is written.
        clearSavedStates();
        BoardState state = new BoardState();
        state.setEmptyIndex(emptyIndex);
        state.setMisplaced(misplaced);
        state.setTiles(startTiles);
        // After a new or restored game, slot 0 holds the starting board for restart and undo.
        putState(0, state);

        // A board that is already solved completes at once.
        if (misplaced == 0) {
            fillEmptySlot();
        }
    }

    public boolean endDrag(float x, float y) {
        // A slide happens only when the finger carried the tile past half a tile, for example more
        // than 100 px with 200 px tiles. moveTiles then shifts every tile between dragIndex and
        // the empty cell, and true is returned.
        if (dragIndex != -1 && (Math.abs(offsetX) > (getTileWidth() / 2.0f)
                || Math.abs(offsetY) > (getTileHeight() / 2.0f)))
        {
            moveTiles(dragIndex);
            dragIndex = -1;

            return true;
        }
        else {
            // After a shorter drag, the offset tiles must be repainted in place. The redraw runs
            // after dragIndex becomes -1, so they are drawn with no offset, and false reports that
            // nothing moved.
            if ((dragIndex % columns) == (emptyIndex % columns)) {
                invalidateEmptyColumn();
            }
            else if ((dragIndex / columns) == (emptyIndex / columns)) {
                invalidateEmptyRow();
            }

            dragIndex = -1;
        }
        return false;
    }

    /**
     * The direction names the neighbour of the empty cell that slides in: 0 the one below, 1
     * above, 2 right, 3 left. It returns false without moving during a drag, at an edge or for any
     * other direction value.
     */
    public boolean moveInDirection(int direction) {
        if (dragIndex >= 0) {
            return false;
        }
        switch (direction) {
            case 0:
                if ((emptyIndex + columns) < tileCount) {
                    moveTiles(emptyIndex + columns);
                    return true;
                }
                break;

            case 1:
                if ((emptyIndex - columns) >= 0) {
                    moveTiles(emptyIndex - columns);
                    return true;
                }
                break;

            case 2:
                // A right neighbour exists unless the empty cell is in the last column; with 3
                // columns and the empty cell at 5, (5 + 1) % 3 is 0, so no move.
                if ((emptyIndex + 1) % columns != 0) {
                    moveTiles(emptyIndex + 1);
                    return true;
                }
                break;

            case 3:
                // A left neighbour exists unless the empty cell is in the first column.
                if (emptyIndex % columns != 0) {
                    moveTiles(emptyIndex - 1);
                    return true;
                }
                break;
        }

        return false;
    }

    public void updateDrag(float x, float y) {
        // Each event adds the finger movement since the last one, then clamps the offset so tiles
        // move only toward the empty cell and at most one tile. A tile below the empty cell ranges
        // over -tileHeight to 0, and one above it over 0 to tileHeight; rows use the width the
        // same way.
        if (dragIndex >= 0) {
            int tileWidth = (int) getTileWidth();
            int tileHeight = (int) getTileHeight();

            if ((dragIndex % columns) == (emptyIndex % columns)) {
                if (dragIndex > emptyIndex) {
                    offsetY += (y - touchY);

                    if (offsetY > 0) {
                        offsetY = 0;
                    }
                    else if (Math.abs(offsetY) > tileHeight) {
                        offsetY = -tileHeight;
                    }
                    touchY = y;
                }
                else {
                    offsetY += (y - touchY);

                    if (offsetY < 0) {
                        offsetY = 0;
                    }
                    else if (offsetY > tileHeight) {
                        offsetY = tileHeight;
                    }
                    touchY = y;
                }
                // Only the empty cell's column holds moving tiles, so only it is repainted.
                invalidateEmptyColumn();

            } 
            else if ((dragIndex / columns) == (emptyIndex / columns)) {
                if (dragIndex > emptyIndex) {
                    offsetX += (x - touchX);
                    if (offsetX > 0) {
                        offsetX = 0;
                    }
                    else if (Math.abs(offsetX) > tileWidth) {
                        offsetX = -tileWidth;
                    }
                    touchX = x;
                }
                else {
                    offsetX += (x - touchX);
                    if (offsetX < 0) {
                        offsetX = 0;
                    }
                    else if (offsetX > tileWidth) {
                        offsetX = tileWidth;
                    }
                    touchX = x;
                }
                invalidateEmptyRow();
            }
        }
    }

    /**
     * Snapshot with copied tiles, so later moves don't alter it; it replaces any snapshot already
     * in that slot.
     */
    public void saveState(int index) {
        BoardState state = new BoardState();

        state.setEmptyIndex(emptyIndex);
        state.setMisplaced(misplaced);

        Tile[] temp = new Tile[this.tiles.length];
        for (int i = 0; i < this.tiles.length; ++i) {
            if(this.tiles[i] == null) {
                temp[i] = null;
            }
            else {
                temp[i] = new Tile(this.tiles[i].number, this.tiles[i].color);
            }
        }

        state.setTiles(temp);
        putState(index, state);
    }

    /**
     * Stores the given object as it is, replacing any snapshot in that slot.
     */
    public void putState(int index, BoardState state) {
        if (savedStates == null) {
            savedStates = new HashMap<Integer, BoardState>();
        }

        savedStates.put(index, state);
    }

    /**
     * Returns null when no snapshot map exists. Otherwise it returns a new BoardState with the
     * slot's counters and the same tiles array as the stored one, and removes slot index + 1, so
     * restoring 2 drops 3 but keeps 4.
     */
    public BoardState restoreState(int index) {
        BoardState state = null;

        if (savedStates != null) {
            state = new BoardState();
            state.setEmptyIndex(savedStates.get(index).getEmptyIndex());
            state.setMisplaced(savedStates.get(index).getMisplaced());
            state.setTiles(savedStates.get(index).getTiles());

            savedStates.remove(index + 1);
        }

        return state;
    }

    /**
     * Nulling the map makes restoreState return null until the next putState creates a new one.
     */
    public void clearSavedStates() {
        if (savedStates != null) {
            savedStates.clear();
            savedStates = null;
        }
    }

    /**
     * Once complete is set, this stays true until a start or load method clears it; the first call
     * that sees misplaced at zero fills the empty cell.
     */
    public boolean checkCompleted() {
        if (complete) {
            return true;
        }
        else if (misplaced == 0) {
            fillEmptySlot();
            return true;
        }
        return false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Compute the index of the tile at the given coordinates.
     */
    private int tileIndexAt(float x, float y) {
        // x and y are screen coordinates, and subtracting the view's screen position makes them
        // local. Cells outside the grid clamp to the nearest edge: with 3 columns of 100 px and
        // the view at screen x 50, x 380 gives column 3, clamped to 2.
        float tileWidth = getTileWidth();
        float tileHeight = getTileHeight();
        int[] array = new int[2];

        getLocationOnScreen(array);

        int col = (int) ((x - array[0]) / tileWidth);
        int row = (int) ((y - array[1]) / tileHeight);

        if (col >= columns) {
            col = columns - 1;
        }
        else if (col < 0) {
            col = 0;
        }

        if (row >= columns) {
            row = columns - 1;
        }
        else if (row < 0) {
            row = 0;
        }

        return row * columns + col;
    }

    /**
     * Returns true if the given tile (by index) is on the same row or column
     * as the empty tile.
     */
    private boolean isInLineWithEmpty(int index) {
        // Same row when integer division by columns matches, same column when the remainders
        // match; the empty cell itself is excluded.
        return (((index / columns) == (emptyIndex / columns)) || ((index % columns) == (emptyIndex % columns)))
                && (index != emptyIndex);
    }

    /**
     * Slide the tiles between the blank tile and the given target tile. The
     * target tile must be in line with the blank tile, or nothing happens.
     */
    private void moveTiles(int target) {
        // The empty cell steps one cell at a time toward target, swapping with its neighbour each
        // time, so sliding k tiles costs k swaps and k count updates. A shared row is tested
        // before a shared column.
        if ((target / columns) == (emptyIndex / columns)) {
            if (emptyIndex < target) {
                while (emptyIndex < target) {
                    tiles = (Tile[]) AppUtils.swapElements(tiles, emptyIndex, (emptyIndex + 1));
                    // After the swap, tiles[emptyIndex] is the tile just moved. Landing on its
                    // home index lowers the count, and leaving it raises it. For example, with 3
                    // columns, empty at 4 and tile 4 at index 5, the swap brings tile 4 home and
                    // misplaced drops by 1.
                    if (tiles[emptyIndex].number == emptyIndex) {
                        misplaced--;
                    }
                    else if (tiles[emptyIndex].number == emptyIndex + 1) {
                        // The moved tile has just left its home at the neighbouring index, so the
                        // count rises.
                        misplaced++;
                    }
                    emptyIndex++;
                }
            }
            else {
                while (emptyIndex > target) {
                    tiles = (Tile[]) AppUtils.swapElements(tiles, emptyIndex, (emptyIndex - 1));
                    // Same counting rule for a leftward slide: home index reached lowers it, home
                    // index emptyIndex - 1 left raises it.
                    if (tiles[emptyIndex].number == emptyIndex) {
                        misplaced--;
                    }
                    else if (tiles[emptyIndex].number == emptyIndex - 1) {
                        misplaced++;
                    }
                    emptyIndex--;
                }
            }
            // A horizontal slide changes only the empty cell's row.
            invalidateEmptyRow();
        }
        else if ((target % columns) == (emptyIndex % columns)) {
            if (emptyIndex < target) {
                while (emptyIndex < target) {
                    // Vertical slides swap with the cell one row away, columns indexes apart, and
                    // the same counting rule applies.
                    tiles = (Tile[]) AppUtils.swapElements(tiles, emptyIndex, (emptyIndex + columns));
                    if (tiles[emptyIndex].number == emptyIndex) {
                        misplaced--;
                    }
                    else if (tiles[emptyIndex].number == emptyIndex + columns) {
                        misplaced++;
                    }
                    emptyIndex += columns;
                }
            }
            else {
                while (emptyIndex > target) {
                    tiles = (Tile[]) AppUtils.swapElements(tiles, emptyIndex, (emptyIndex - columns));
                    if (tiles[emptyIndex].number == emptyIndex) {
                        misplaced--;
                    }
                    else if (tiles[emptyIndex].number == emptyIndex - columns) {
                        misplaced++;
                    }
                    emptyIndex -= columns;
                }
            }
            // A vertical slide changes only the empty cell's column.
            invalidateEmptyColumn();
        }
    }

    /* helper method */
    private void initPaint() {
        // Centre alignment lets onDraw place numbers at the middle x of each tile.
        setFocusable(true);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    /* helper method */
    private void countMisplaced() {
        // Adds to misplaced rather than resetting it; startGame sets it to 0 first.
        for (int i = 0; i < tileCount; ++i) {
            // The empty cell is skipped, so it never counts as misplaced.
            if (tiles[i] != null) {
                if (tiles[i].number != i) {
                    misplaced++;
                }
            }
        }
    }

    private float getTileWidth() {
        // Integer division happens before the float conversion, so 1000 px over 3 columns gives
        // 333 and the leftover pixels hold no tile.
        return (getWidth() / columns);
    }

    private float getTileHeight() {
        return (getHeight() / columns);
    }

    private void invalidateEmptyRow() {
        int height = (int) getTileHeight();
        int emptyRow = emptyIndex / columns;
        int top = (emptyRow * height);

        // The dirty area runs 5 px past the row's top and bottom.
        invalidate(0, top - 5, getRight(), top + height + 5);
    }

    private void invalidateEmptyColumn() {
        int width = (int) getTileWidth();
        int emptyCell = emptyIndex % columns;
        int left = (emptyCell * width);

        invalidate(left - 5, 0, left + width + 5, getBottom());
    }

    /**
     * When misplaced is 0 every present tile is at home, so the only missing number is emptyIndex,
     * and a tile with that number completes the picture.
     */
    private void fillEmptySlot() {
        complete = true;
        tiles[emptyIndex] = new Tile(emptyIndex, new Random().nextInt() | 0xFF000000);

        this.invalidate();
    }

    // ===========================================================
    // Overriding Protected Methods
    // ===========================================================

    @Override
    protected void onDraw(Canvas canvas) {
        // A missing or recycled photo is reloaded, falling back to default_image.
        if (photo == null || photo.isRecycled()) {
            photo = loadScaledBitmap(getContext(), photoResId, getWidth(), getHeight());
        }
        if (photo == null || photo.isRecycled()) {
            photo = loadScaledBitmap(getContext(), R.drawable.default_image, getWidth(), getHeight());
        }

        float width = getTileWidth();
        float height = getTileHeight();

        // Each tile is drawn at the cell of its index, and the empty cell is left blank.
        for (int i = 0; i < tileCount; ++i) {
            int row = i / columns;
            int col = i % columns;

            float x = (col * width);
            float y = (row * height);

            if (tiles[i] == null) {
                continue;
            }

            // During a drag, the tiles from the dragged one to the empty cell, in their shared row
            // or column, follow the finger offset; all others stay put.
            if (dragIndex != -1) {
                int startIndex = Math.min(dragIndex, emptyIndex);
                int endIndex = Math.max(dragIndex, emptyIndex);
                int startCol = startIndex % columns;
                int startRow = startIndex / columns;
                int endCol = endIndex % columns;
                int endRow = endIndex / columns;

                if ((row >= startRow) && (row <= endRow) && (col == startCol)) {
                    y += offsetY;
                }
                if ((col >= startCol) && (col <= endCol) && (row == startRow)) {
                    x += offsetX;
                }
            }

            if (showPhoto) {
                // The photo is centred, trimming half its overhang on each side, so a 534 px wide
                // photo in a 400 px view skips 67 px. The source cell comes from the tile number:
                // with 3 columns, tile 5 uses column 2, row 1.
                int deltaX = (photo.getWidth() - getWidth()) / 2;
                int deltaY = (photo.getHeight() - getHeight()) / 2;

                int tileNum = tiles[i].number;
                int src_col = tileNum % columns;
                int src_row = tileNum / columns;

                int src_x = deltaX + (int)(src_col * width);
                int src_y = deltaY + (int)(src_row * height);

                Rect src = new Rect(src_x, src_y, (int)(src_x + width), (int)(src_y + height));
                Rect dst = new Rect((int)x, (int)y, (int)(x + width), (int)(y + height));

                canvas.drawBitmap(photo, src, dst, paint);
            }
            else {
                // Without the photo, the tile is filled with its random colour.
                paint.setColor(tiles[i].color);
                canvas.drawRect(x, y, (x + width), (y + height), paint);
            }

            if (showNumbers) {
                paint.setShadowLayer(5, 3, 3, Color.BLACK);
                paint.setColor(numberColor);
                paint.setTextSize(numberSize);
                // Numbers are shown 1-based, so tile 0 reads 1.
                canvas.drawText(String.valueOf(tiles[i].number + 1), (x + width / 2), (y + height / 2), paint);
            }

            if (showBorders) {
                Paint p = new Paint();
                float x2 = x + width - 1;
                float y2 = y + height - 1;

                // The four edges are given as endpoint pairs, with x2 and y2 one pixel inside the
                // tile.
                float[] lines = new float[] { x, y, x2, y, x, y, x, y2,
                        x2, y, x2, y2, x, y2, x2, y2 };

                p.setColor(borderColor);
                canvas.drawLines(lines, p);
            }

            // Clearing the shadow keeps it on the numbers only, not on the next tile's bitmap or
            // fill.
            paint.setShadowLayer(0, 0, 0, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Loads the photo as soon as the measured size is positive, so the first onDraw already
        // has one; the measured size itself comes from the superclass unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Context c = getContext();

        if ((width > 0) && (height > 0)) {
            if (photo == null || photo.isRecycled()) {
                photo = loadScaledBitmap(c, photoResId, width, height);
            }
            if (photo == null || photo.isRecycled()) {
                photo = loadScaledBitmap(c, R.drawable.default_image, width, height);
            }
        }
    }
}
