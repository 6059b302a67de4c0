/*
 * Writes output files and records them. The two open helpers format a path pattern with a number
 * or a name, return null for a file that already exists, and otherwise open a PrintWriter in the
 * given charset. saveRecords stores finished outputs in t_record and, when allowed, passes each
 * path to SystemUtils.scanFile. It reaches the database through the TCApp that the context must
 * be.
 */
package unnamed;

import com.obvonor.tools.TCApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public final class OutputRecorder extends AppHolder {
   public RecordHolder screen;

   // Formats the path with the number; returns null if that file already exists.
   public static PrintWriter openIndexedWriter(String pathFormat, Charset charset, int number) throws FileNotFoundException {
      // Locale.ENGLISH keeps the digits ASCII whatever the device locale; for example, pattern
      // "part_%03d.txt" with 7 gives "part_007.txt".
      String path = String.format(Locale.ENGLISH, pathFormat, number);
      File file = new File(path);
      // A null return means the path is taken; an existing file is never overwritten.
      if (file.exists()) {
         return null;
      } else {
         // Missing parent directories are created so the FileOutputStream below can open the path.
         if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
         }

         return new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), charset));
      }
   }

   // Formats the path with the name; returns null if that file already exists.
   public static PrintWriter openNamedWriter(String pathFormat, Charset charset, String name) throws FileNotFoundException {
      // The name fills the pattern's slot; for example, pattern "out/%s.txt" with "a" gives
      // "out/a.txt".
      String path = String.format(Locale.ENGLISH, pathFormat, name);
      File file = new File(path);
      if (file.exists()) {
         return null;
      } else {
         if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
         }

         return new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), charset));
      }
   }

   /**
    * Inserts every record into t_record inside one transaction, then passes each record's path to
    * the scanner when CacheFiles allows it.
    */
   public void saveRecords(ArrayList records) {
      // context must be the TCApp, or this cast throws ClassCastException.
      TCApp app = (TCApp)this.context;
      SQLiteDatabase database = app.database;
      // An empty list skips the database entirely and opens no transaction.
      if (!records.isEmpty()) {
         // The statement is compiled once and reused for every row; only the bindings change.
         SQLiteStatement statement = database.compileStatement("insert into t_record(file_path,success_date) values (?,?)");
         // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
         // back, so no partial batch is committed.
         database.beginTransaction();

         try {
            int size = records.size();
            int index = 0;
            while (index < size) {
               FileRecord record = (FileRecord)records.get(index);
               index++;
               // Both columns are bound explicitly on every pass, with null where the field is
               // null, so no value carries over from the previous record.
               statement.clearBindings();
               if (record.path != null) {
                  statement.bindString(1, record.path);
               } else {
                  statement.bindNull(1);
               }

               if (record.date != null) {
                  // The date is stored as epoch milliseconds from Date.getTime().
                  statement.bindLong(2, record.date.getTime());
               } else {
                  statement.bindNull(2);
               }

               statement.executeInsert();
            }

            // The transaction is marked successful only after every insert has run.
            database.setTransactionSuccessful();
         } finally {
            if (statement != null) {
               statement.close();
            }

            database.endTransaction();
         }
      }

      // This step is reached only if the inserts did not throw. An empty list reaches it too, and
      // the loop then does nothing.
      if (CacheFiles.shouldScanFiles(app)) {
         int size = records.size();
         int index = 0;
         while (index < size) {
            FileRecord record = (FileRecord)records.get(index);
            index++;
            // Records without a path are left out of the scan.
            if (record.path != null) {
               SystemUtils.scanFile(app, new File(record.path));
            }
         }
      }
   }

   /**
    * Passes the context to AppHolder; saveRecords later casts it to TCApp.
    */
   public OutputRecorder(Object context) {
      super(context);
   }
}
