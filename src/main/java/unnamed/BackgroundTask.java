/*
 * Runs a one-off job chosen by taskId, and only job 2 does any work. It moves three legacy folders
 * from the app's internal files directory into the folder given by CacheFiles.getFolderPath. It
 * then moves three more from the public Downloads directory into Downloads/txt_splitter. After
 * each move, FileSyncHelper.replacePath rewrites the old path to the new one in the app database.
 * The first exception stops all remaining steps and is only printed.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.obvonor.tools.TCApp;

import java.io.File;

/**
 * Runs the job chosen by taskId: 2 moves the legacy output folders.
 */
public final class BackgroundTask implements Runnable
{
    /**
     * Chooses the job in run; any value other than 2 makes run return without doing anything.
     */
    public final int taskId;
    /**
     * Used to find the internal files directory and the cache folder.
     */
    public final Context context;
    @Override
    public final void run()
    {
        switch(taskId)
        {
            case 2:
            // Move the old folders into the current ones and update the stored paths
            try
            {
                // Destination for the three internal legacy folders; the same variable is
                // reassigned for the Downloads steps below.
                String cacheFolderPath=CacheFiles.getFolderPath(context);
                String txtSpliterFolderPath=context.getFilesDir().getAbsolutePath()+"/Txt_Spliter";
                File src=new File(txtSpliterFolderPath);
                File dst=new File(cacheFolderPath);
                // Each folder is moved before its paths are replaced, so a failed move skips that
                // folder's path update.
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=context.getFilesDir().getAbsolutePath()+"/Txt_Splitter";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=context.getFilesDir().getAbsolutePath()+"/文本分割器";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                // From here the destination is Downloads/txt_splitter rather than the internal
                // cache folder.
                cacheFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/txt_splitter";
                txtSpliterFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/Txt_Spliter";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/Txt_Splitter";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                txtSpliterFolderPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/文本分割器";
                src=new File(txtSpliterFolderPath);
                dst=new File(cacheFolderPath);
                CacheFiles.moveFolder(src,dst);
                FileSyncHelper.replacePath(TCApp.instance.database,txtSpliterFolderPath,cacheFolderPath);
                
            }
            catch(Exception e)
            {
                // The exception is caught outside all six steps, so one failure also skips every
                // later move and path update.
                e.printStackTrace();
                
            }
            break;
            
        }
        
    }
    /**
     * Neither argument is checked; a null context fails inside run and is only printed there.
     */
    public BackgroundTask(Context context,int taskId)
    {
        this.taskId=taskId;
        this.context=context;
        
    }
    
}
