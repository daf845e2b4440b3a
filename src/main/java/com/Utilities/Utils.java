/*
 * Static helpers for copying a stream and for reading memory figures. getAvailableMemory returns a
 * heap headroom estimate in megabytes, and logMemoryStats writes Java heap, native heap, device
 * and per-process memory numbers to the debug log.
 */
package com.Utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils
{
	/**
	 * Copies in 1024-byte chunks until read returns -1; any exception ends the copy silently, and
	 * neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              // read may return fewer bytes than requested, so only count bytes are written.
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }
	
	/**
	 * 1048576 is the number of bytes in a megabyte; for example, max 64 MiB, total 40 MiB, free 10
	 * MiB and native 8 MiB give 64 - 30 - 8 = 26.0, and the result goes negative when native
	 * allocations exceed the heap headroom.
	 */
	public static double getAvailableMemory() {
        // Free megabytes: max heap minus used heap minus native allocations
        final double availMegs = 
                (Runtime.getRuntime().maxMemory()
               - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
               - Debug.getNativeHeapAllocatedSize()) / 1048576.0;
        return availMegs;
}
	

	public static void logMemoryStats(Context context) {
		// Each figure is appended as a newline-prefixed name=value pair, so the log shows one
		// figure per line.
		String msg = "";
		msg += "\nLoadedClassCount=" + Debug.getLoadedClassCount();
		msg += "\nGlobalAllocSize=" + Debug.getGlobalAllocSize();
		msg += "\nGlobalFreedSize=" + Debug.getGlobalFreedSize();
		msg += "\nGlobalExternalAllocSize=" + Debug.getGlobalExternalAllocSize();
		msg += "\nGlobalExternalFreedSize=" + Debug.getGlobalExternalFreedSize();
		msg += "\nNativeHeapSize=" + Debug.getNativeHeapSize();
		msg += "\nNativeHeapFree=" + Debug.getNativeHeapFreeSize();
		msg += "\nNativeHeapAllocSize=" + Debug.getNativeHeapAllocatedSize();
		msg += "\nThreadAllocSize=" + Debug.getThreadAllocSize();
		
		msg += "\ntotalMemory()=" + Runtime.getRuntime().totalMemory();
		msg += "\nmaxMemory()=" + Runtime.getRuntime().maxMemory();
		msg += "\nfreeMemory()=" + Runtime.getRuntime().freeMemory();

		// availMem, threshold and lowMemory describe the whole device as reported by
		// ActivityManager, unlike the Runtime figures above, which cover only this process's heap.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi);
		msg += "\napp.mi.availMem=" + mi.availMem;
		msg += "\napp.mi.threshold=" + mi.threshold;
		msg += "\napp.mi.lowMemory=" + mi.lowMemory;
		
		// Debug.getMemoryInfo fills this process's proportional set size and dirty page totals in
		// kilobytes, split into Dalvik, native and other.
		Debug.MemoryInfo dbg_mi = new Debug.MemoryInfo();
		Debug.getMemoryInfo(dbg_mi);
		msg += "\ndbg.mi.dalvikPrivateDirty=" + dbg_mi.dalvikPrivateDirty;
		msg += "\ndbg.mi.dalvikPss=" + dbg_mi.dalvikPss;
		msg += "\ndbg.mi.dalvikSharedDirty=" + dbg_mi.dalvikSharedDirty;
		msg += "\ndbg.mi.nativePrivateDirty=" + dbg_mi.nativePrivateDirty;
		msg += "\ndbg.mi.nativePss=" + dbg_mi.nativePss;
		msg += "\ndbg.mi.nativeSharedDirty=" + dbg_mi.nativeSharedDirty;
		msg += "\ndbg.mi.otherPrivateDirty=" + dbg_mi.otherPrivateDirty;
		msg += "\ndbg.mi.otherPss=" + dbg_mi.otherPss;
		msg += "\ndbg.mi.otherSharedDirty=" + dbg_mi.otherSharedDirty;
		
		// The whole report goes out as one log entry under the memory tag, framed by separator
		// lines.
		Log.d("memory", "************************************************************");
		Log.d("memory", msg);
		Log.d("memory", "************************************************************");		
	}	
	
}
