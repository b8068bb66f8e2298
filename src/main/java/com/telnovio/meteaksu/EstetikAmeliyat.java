/*
 * Lists the entries of one category read from a bundled JSON resource and opens a detail screen
 * for the tapped row. The category arrives as an int extra under an empty-string key. The values 0
 * and 1 pick the title and bar color, and the same value indexes the top-level group array.
 * readWorkList parses the whole resource with Gson and is called again on every click, so the list
 * and the detail screen take their entry from separate parses of the same file. The detail screen
 * receives the whole entry plus the bar color.
 */
package com.telnovio.meteaksu;

import Data.WorkList;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

public class EstetikAmeliyat extends ActionBarActivity implements AdapterView.OnItemClickListener{


    ListView lstView;
    ArrayList<String> listValues;
    private String barColor;
    int category;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estetik_ameliyat);


        lstView = (ListView) findViewById(R.id.lstView);
        // getExtras must return a bundle here; if the bundle lacks the key, getInt yields 0, the
        // first category.
        category = getIntent().getExtras().getInt("");


        ActionBar ab = getSupportActionBar();
        // Only 0 and 1 set a title and a bar color.
        switch (category)
        {
            case 0:
                setTitle("Ameliyatsız Estetik");
                barColor = "#bfa6aa";
                break;
            case 1:
                setTitle("Estetik Ameliyat");
                barColor = "#8cb4d8";
                break;
        }


        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(barColor)));

        lstView.setOnItemClickListener(this);

        listValues = new ArrayList<String>();

        // The category also indexes the groups, so group 0 backs the non-surgical list and group 1
        // the surgical list.
        WorkList.Dict.Array array = readWorkList().dict.array.get(category);

        for (int i = 0; i<array.dict.size(); i++)
        {
            // Index 0 of an entry's value list is the row label; the detail screen uses the same
            // index as its title.
            listValues.add(array.dict.get(i).value.get(0));
        }

        // Rows inflate the custom item layout and put their text into its txt view.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(EstetikAmeliyat.this, R.layout.custom_list_item, R.id.txt, listValues);

        lstView.setAdapter(myAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getApplication(),EstetikDetailActivity.class);
        // The adapter holds one row per entry in the same order, so the clicked position is also
        // the entry index.
        intent.putExtra(EstetikDetailActivity.EXTRA,readWorkList().dict.array.get(category).dict.get(position));
        // Passing the color keeps the detail screen's bar tinted like this list.
        intent.putExtra(EstetikDetailActivity.BAR_COLOR, barColor);
        this.startActivity(intent);
    }

    private WorkList readWorkList(){

        // The raw resource is copied into a string in chunks of up to 1024 chars, decoded as
        // UTF-8; on a read error the stack trace is printed and the text read so far is parsed.
        InputStream is = getResources().openRawResource(R.raw.work_list);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try {
                // The stream is closed in finally, whether or not reading failed.
                is.close();
            }catch (IOException e){
                e.printStackTrace();
            }

        }
        String jsonString = writer.toString();
        Gson gson = new Gson();
        // Gson matches JSON names to the public fields dict, key, array and value.
        return gson.fromJson(jsonString, WorkList.class);
    }
}
