/*
 * Stores each GPS fix of a trip as a row in one SQLite table and answers the per-trip queries the
 * screens use. Rows are grouped by the packet column, which holds one trip number. insertuserdata
 * adds rows and deletedata removes them by the id column. The get methods return open Cursors that
 * the caller reads. The database file is created on first use through SQLiteOpenHelper, and a
 * raised schema version wipes it.
 */
package com.brivono.speedometer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper opens the file lazily on the first getWritableDatabase call and runs onCreate
 * there if the file does not exist yet.
 */
public class DBHelper extends SQLiteOpenHelper {

    //Constructor
    public  DBHelper(Context context){

        // Database file name and schema version 1; raising the version makes onUpgrade drop every
        // stored trip.
        super(context,"NewUserdata.db",null,1);
    }

    //Table creation

    @Override
    public void onCreate(SQLiteDatabase DB) {

        // time is the primary key, so two rows with the same time text cannot coexist. SaveData
        // formats time to the second, so a second fix inside the same second is rejected.
        DB.execSQL("Create Table NewUserDetails(packet int, id TEXT, name TEXT, contact TEXT, alt TXT, time TEXT primary Key, speed double, address TEXT, trip_no int)");
    }
    //dropping the old table on upgrade and creating it again
    @Override
    public void onUpgrade(SQLiteDatabase DB, int i, int i1) {
        DB.execSQL ("Drop Table if exists NewUserDetails");
        // Rebuilds the empty table after the drop; without it the table would be gone.
        onCreate (DB);
    }


    //Inserting data to database
  public  Boolean insertuserdata(int packet, String id, double latitude, double longitude, double altitude, String time, double speed, String address,  int trip_no ){
      // Values go to the column named in each put, so latitude lands in name, longitude in contact
      // and altitude in alt. Readers must use those column names.
      SQLiteDatabase DB = this.getWritableDatabase ();
      ContentValues contentValues = new ContentValues ();
      contentValues.put ("packet",packet);
      contentValues.put ("id",id);
      contentValues.put ("name",latitude);
      contentValues.put ("contact",longitude);
      contentValues.put ("alt",altitude);
      contentValues.put ("time",time);
      contentValues.put ("speed",speed);
      contentValues.put ("address",address);
      contentValues.put ("trip_no",trip_no);

      // insert returns the new row id, or -1 on failure such as a duplicate time key, which this
      // method turns into false.
      long result = DB.insert("NewUserDetails", null, contentValues);
      if (result==-1)
          return false;
      else
          return true;

  }
    public Boolean deletedata (String id) {
        SQLiteDatabase Db = this.getWritableDatabase ( );
        // Counts matching rows first, so an id with no rows returns false without touching the
        // table.
        Cursor cursor1 = Db.rawQuery("select * from NewUserDetails where id=?", new String[]{id} );
        if (cursor1.getCount () > 0) {
            // delete returns the number of rows removed, which this branch treats as success.
            long result = Db.delete ("NewUserDetails", "id=?", new String[]{id} );
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }



    public  Cursor getdata( )
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        // Every row, in the order SQLite yields them. MainActivity reads column 0, packet, from
        // the last row to number the next trip.
        Cursor cursor = DB.rawQuery("select * from NewUserDetails  ", null );
        return  cursor;


    }
    public  Cursor getmaxspeeddata( )
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        // One row per trip holding its top speed. The rows do not say which packet they belong to.
        Cursor cursor = DB.rawQuery("select max(speed) from NewUserDetails group by packet ", null );
        return  cursor;
    }
    public  Cursor getmaxavgspeed(int packet )
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        // An aggregate with no GROUP BY always yields exactly one row, with NULLs when the trip
        // has no rows yet.
        Cursor cursor = DB.rawQuery("select max(speed), avg(speed) from NewUserDetails where packet=?", new String[]  {String.valueOf(packet)});
        return  cursor;
    }
    public  Cursor getavgspeeddata( )
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        Cursor cursor = DB.rawQuery("select avg(speed) from NewUserDetails group by packet ", null );
        return  cursor;
    }
    public  Cursor getminimumdata( )
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        // MIN compares the stored time text, and SQLite takes address from the row holding that
        // minimum.
        Cursor cursor = DB.rawQuery("select packet,MIN(time), address  from NewUserDetails  group by packet", null );
        return  cursor;
    }
    public Cursor getmaximumdata(){
        SQLiteDatabase DB = this.getWritableDatabase();
        Cursor cursor = DB.rawQuery("select packet, MAX(time), address  from NewUserDetails  group by packet", null );
        return cursor;
    }
    public Cursor getdatawithtripno(String packet)
    {
        SQLiteDatabase DB = this.getWritableDatabase();
        Cursor c = DB.rawQuery("select packet, time, address  from NewUserDetails  where packet=?",new String[] {String.valueOf (packet)});
        return c;

    }
    public  Cursor getminmaxtime( int packet)
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        // Both values are the stored time strings, compared as text. SaveData parses them with the
        // same pattern it writes.
        Cursor cursor = DB.rawQuery("select MIN(time), MAX(time) from NewUserDetails where packet=?", new String[] {String.valueOf (packet)} );
        return  cursor;
    }
    public  Cursor getmaxtime( int packet)
    {
        SQLiteDatabase DB = this.getWritableDatabase ( );
        Cursor c = DB.rawQuery("select MAX(time) from NewUserDetails where packet=?", new String[] {String.valueOf (packet)} );
        return  c;
    }
}
