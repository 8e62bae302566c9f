package ch.soltelin.sense;

import java.text.MessageFormat;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarDatabaseHelper extends SenseDatabaseHelper {

    /**
     * Raising this needs case 4 in onUpgrade to become a migration step. Otherwise a database at
     * version 4 would be logged as up to date with no schema change.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * MeetingStore uses these table names for all its queries and writes.
     */
    public static final String MEETINGS_TABLE = "meetings";
    public static final String PARTICIPANTS_TABLE = "participants";

    private Logger logger = LoggerFactory.getLogger(CalendarDatabaseHelper.class);

    public CalendarDatabaseHelper(SenseContext fileStorage) {
        super(fileStorage, "CalendarDatabase", null, DATABASE_VERSION);
    }

    /**
     * MessageFormat puts the table and column names into the {n} slots. The templates must contain
     * no apostrophes, because MessageFormat treats those as quoting. For meetings, {0} is the
     * table name and {1} to {21} are its 21 columns in order.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create meetings table
        String CREATE_MEETINGS_TABLE = MessageFormat.format("CREATE TABLE {0} ({1} integer PRIMARY KEY AUTOINCREMENT NOT NULL,{2} TEXT NOT NULL,{3} TEXT NOT NULL,{4} TEXT,{5} TEXT,{6} TEXT,{7} INTEGER,{8} TEXT,{9} TEXT,{10} INTEGER,{11} TEXT,{12} TEXT,{13} INTEGER,{14} INTEGER,{15} INTEGER,{16} STRING,{17} INTEGER,{18} INTEGER,{19} INTEGER,{20} INTEGER,{21} INTEGER)", MEETINGS_TABLE, "_id", "meeting_id", "meeting_version", "description", "start_date", "end_date", "all_day_event", "location", "subject", "is_request", "event_from", "event_from_email", "recurrent", "recurrence_pattern", "recurrence_interval", "recurrence_end_date", "is_fully_loaded", "is_remote_event", "is_private_event", "has_reminder", "reminder_offset");
        db.execSQL(CREATE_MEETINGS_TABLE);

        // Create participants table
        String CREATE_PARTICIPANTS_TABLE = MessageFormat.format("CREATE TABLE {0} ({1} integer PRIMARY KEY AUTOINCREMENT NOT NULL,{2} TEXT NOT NULL,{3} TEXT NOT NULL,{4} TEXT,{5} TEXT,{6} INTEGER,{7} INTEGER,{8} INTEGER,{9} INTEGER NOT NULL,FOREIGN KEY ({10}) REFERENCES {11}({12}) ON DELETE CASCADE)", PARTICIPANTS_TABLE, "_id", "participant_id", "participant_version", "name", "email", "note", "disponibility", "type", "meeting_id", "meeting_id", MEETINGS_TABLE, "_id");
        // participants.meeting_id holds meetings._id, not the textual meeting_id. Deleting a
        // meeting row therefore cascades to its participant rows.
        db.execSQL(CREATE_PARTICIPANTS_TABLE);
    }

    /**
     * The switch has no break between cases 1, 2 and 3, so each older database runs every later
     * step. For example, a version 2 database adds has_reminder and reminder_offset in case 2,
     * rebuilds meetings in case 3, then logs "up to date" at case 4 and stops. A version 4
     * database only logs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.logger.debug("Upgrade database from version {} to version {}", Integer.valueOf(oldVersion), Integer.valueOf(newVersion));
        
        // Note: Falling through cases, so each new version includes all previous schema changes
        switch (oldVersion) {
            case 1:
                this.logger.debug("Upgrading to version {}", Integer.valueOf(2));
                // is_private_event wasn't added to database until version 2
                String ALTER_IS_PRIVATE_EVENT = "ALTER TABLE meetings ADD COLUMN is_private_event INTEGER DEFAULT 0";
                db.execSQL(ALTER_IS_PRIVATE_EVENT);

            case 2:
                this.logger.debug("Upgrading to version {}", Integer.valueOf(3));
                // has_reminder, reminder_offset was added in version 3
                String ALTER_HAS_REMINDER_ENABLED = "ALTER TABLE meetings ADD COLUMN has_reminder INTEGER DEFAULT 0";
                db.execSQL(ALTER_HAS_REMINDER_ENABLED);
                String ALTER_REMINDER_OFFSET = "ALTER TABLE meetings ADD COLUMN reminder_offset INTEGER DEFAULT 0";
                db.execSQL(ALTER_REMINDER_OFFSET);

            case 3:
                this.logger.debug("Upgrading to version {}", Integer.valueOf(4));
                // On version 4 the meetings table is recreated
                rebuildMeetingsTable(db);

            case 4:
                this.logger.debug("Database is up to date");
            break;

            // Any version other than 1 to 4 is treated as unreadable. Both tables are dropped,
            // which loses every stored meeting and participant, and are recreated empty with the
            // current schema.
            default:
                logger.error("Invalid database version ({}). Drop tables", Integer.valueOf(oldVersion));
                db.execSQL("DROP TABLE IF EXISTS " + MEETINGS_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + PARTICIPANTS_TABLE);
                // Recreate
                onCreate(db);
                break;
        }
    }

    /**
     * Copies every meeting into a newly declared table with the full version 4 column list, then
     * puts that table in place of the old one. The copy must finish before the drop, or the rows
     * would be lost. _id is copied explicitly so participant rows still reference the same
     * meetings. All 21 columns must already exist; cases 1 and 2 of onUpgrade add them for older
     * databases.
     */
    private void rebuildMeetingsTable(SQLiteDatabase db) {
        // Create new meetings2 table and insert data from old table
        db.execSQL("CREATE TABLE meetings2 (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,meeting_id TEXT NOT NULL,meeting_version TEXT NOT NULL,description TEXT,start_date TEXT,end_date TEXT,all_day_event INTEGER,location TEXT,subject TEXT,is_request INTEGER,event_from TEXT,event_from_email TEXT,recurrent INTEGER,recurrence_pattern INTEGER,recurrence_interval INTEGER,recurrence_end_date STRING,is_fully_loaded INTEGER,is_remote_event INTEGER,is_private_event INTEGER,has_reminder INTEGER,reminder_offset INTEGER)");
        db.execSQL("INSERT INTO meetings2 ("
                + "_id,meeting_id,meeting_version,description,start_date,end_date,all_day_event,location,subject,is_request,event_from,event_from_email,recurrent,recurrence_pattern,recurrence_interval,recurrence_end_date,is_fully_loaded,is_remote_event,is_private_event,has_reminder,reminder_offset"
                + ") SELECT "
                + "_id,meeting_id,meeting_version,description,start_date,end_date,all_day_event,location,subject,is_request,event_from,event_from_email,recurrent,recurrence_pattern,recurrence_interval,recurrence_end_date,is_fully_loaded,is_remote_event,is_private_event,has_reminder,reminder_offset"
                + " FROM meetings;");

        // Delete existing meetings table
        db.execSQL("DROP TABLE IF EXISTS " + MEETINGS_TABLE);

        // Rename meetings2 to meetings
        db.execSQL("ALTER TABLE meetings2 RENAME TO meetings;");
    }

    /**
     * Turns on foreign key enforcement before handing over to the parent. SQLite keeps this
     * setting per connection, so without it the cascade from meetings to participants would not
     * fire.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Enable foreign key constraints
        db.execSQL("PRAGMA foreign_keys = ON");
        super.onOpen(db);
    }
}
