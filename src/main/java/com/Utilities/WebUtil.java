package com.Utilities;

import android.graphics.drawable.Drawable;

import com.Garlania.LoginParser;

import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebUtil {

	static int i=0;
	
    /**
     * Downloads an image and decodes it into a Drawable, returning null on a bad URI, network
     * error or decode failure. The whole body is buffered in memory first, and each call creates a
     * new HttpClient and shuts its connections down before returning.
     */
    public static Drawable drawable_from_url(String url) {
        InputStream instream=null;
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
           
            URI uri = new URI(url);
            HttpGet httpRequest = new HttpGet(uri);
            HttpResponse httpResponse = httpclient.execute(httpRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpEntity);
            try
            {
                instream = bufHttpEntity.getContent();
                // The source name passed to the decoder is taken from LoginParser.user_name.
                String src_name = LoginParser.user_name;
                Drawable d = Drawable.createFromStream(instream, src_name);
                return d;
            }
            catch(Exception ex)
            {
            	System.err.println(ex.getMessage());
            }
            finally
            {
                // If close throws, the outer handler takes over and the pending return is dropped,
                // so the caller gets null.
                if(instream!=null)
                    instream.close();
            }
        }
        catch (Exception ex)
        {
            System.err.println("=>" + ex.getMessage());
        }
        finally
        {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
    
    
}
