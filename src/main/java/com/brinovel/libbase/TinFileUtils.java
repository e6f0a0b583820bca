/*
 * Static helpers for listing and copying files. A path starting with "assets/" is read from the
 * app's AssetManager, and any other path is read from the file system. listFiles and copyFile
 * strip the seven-character prefix first, because AssetManager takes paths relative to the assets
 * root. Failures are logged and reported as a null result or a negative code rather than thrown.
 */
package com.brinovel.libbase;

import com.zenririo.common.TinBaseContextRegister;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TinFileUtils {
	private static final String TAG="TinFileUtils";

	//List the files in a particular path; asset entries keep the path prefix, plain files give bare names
	public static String[] listFiles(String path)
	{
		String[] fileList = null;
		try{
			// Example: listing "assets/img" asks AssetManager for "img" and turns an entry "a.png"
			// into "assets/img/a.png".
			if(path.startsWith("assets/"))
			{
				String assertsPath = path.substring(7);//Remove "assets/" prefix,then AssetManager can access the path.

				Context asserManager = TinBaseContextRegister.getContext();
				fileList = asserManager.getAssets().list(assertsPath);
				for(int i=0;i<fileList.length;i++){
					fileList[i] = path + "/" + fileList[i];
				}
			}
			else
			{
				File f = new File(path);
				File[] fileArray = f.listFiles();
				fileList = new String[fileArray.length];
				int count = 0;
				for(File f_tmp:fileArray)
				{
					fileList[count++] = f_tmp.getName();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "listFiles failed,IOException:" + e.toString());
		} catch(NullPointerException e){
			Log.w(TAG,"Confirm the Argument " + path + " is Available Path" + e.toString());
		}
		return fileList;
	}
	
	public static void writeToFile(String data,String filePath,boolean bAppend)
	{
		Log.i("FileUtils","FileUtils-->writeToFile/n data=" + data + "/n filePath=" + filePath + "/n bAppend=" + bAppend);

	}
	
	//Copy file 'src-File(with filePath)' to 'dest-File(with filePath)'
	public static int copyFile(String srcFile,String destFile)
 {
    	// Returns -1 for a null or empty path, -2 when opening, reading or writing throws, and 0
    	// once the whole source has been copied.
    	if(srcFile == null || destFile == null || srcFile.length()<=0 || destFile.length()<=0)
    	{
    		return -1;
    	}
        try {
            InputStream is = null;
            if(srcFile.startsWith("assets/"))
            {
            	is = TinBaseContextRegister.getContext().getAssets().open(srcFile.substring(7));
            }
            else
            {
            	is = new FileInputStream(srcFile);
            }

            File file=new File(destFile);  
            FileOutputStream fos = new FileOutputStream(file);
            // Copies in 10 KB chunks and writes only byteRead bytes from each read, so a short
            // final chunk adds no stale bytes.
            byte[] buffer=new byte[10*1024];
            int byteRead=0;  
            while((byteRead=is.read(buffer))!=-1)
            {
                fos.write(buffer, 0, byteRead);  
            }
            fos.flush();  
            is.close();  
            fos.close();
        }
        catch (Exception e) 
        {  
            Log.w(TAG, "copyFile:" + srcFile + ",to：" + destFile + ",failed. Exception:" + e.toString());
            return -2;
        }
		return 0;
    }  
    
    /**
     * Recurses over asset paths. A non-empty listing is treated as a directory and recreated under
     * dest with mkdirs, while an empty listing is treated as a file and copied in 1 KB chunks. An
     * empty asset directory therefore goes to the file branch, where open throws and the exception
     * is only printed.
     */
    private static void CopyAssets(Context context,String src,String dest){  
        try {  
            String filenames[] =context.getAssets().list(src);
           Log.i("asset_copy","size=" + filenames.length);
           for(int i=0;i<filenames.length;i++)
           {
        	   	Log.i("asset_copy","name=" + filenames[i]);
           }
            if(filenames.length>0){
                File file = new File(dest);
                file.mkdirs();
                for(String filename : filenames){
                    CopyAssets(context,src+'/'+filename,dest+'/'+filename);
                }  
            }
            else{
                InputStream is = context.getAssets().open(src);
                FileOutputStream fos = new FileOutputStream(new File(dest));
                byte[] buffer = new byte[1024];  
                int byteCount=0;  
                while((byteCount=is.read(buffer))!=-1) {
                    fos.write(buffer, 0, byteCount);  
                }  
                fos.flush();
				is.close();
				fos.close();
            }  
    
        } catch (Exception e) 
        {  
            e.printStackTrace();
        }  
    }  

}
