/*
 * Holds one titled section of items: a header title, a title colour defaulting to opaque dark
 * grey, the item list and a width and height for its items. setAllItemInSection copies bookWid and
 * bookHei into every item before storing the list, so setItemDimensions has to be called first or
 * the items get 0 x 0. The two-argument constructor stores its list without doing this.
 */
package com.landara.landara.models;

import data.models.ConfigModel;

import java.util.ArrayList;

public class SectionDataModel 
{
	
	private String headerTitle;
	private int titleColor=0xFF333333;
	public ArrayList<SingleItemModel> allItemInSection;
    public int itemSize=0;
    public int bookWid;
    public int bookHei;
    protected String contentType;
    protected String gridType;
    protected ConfigModel configModel;

	public SectionDataModel() 
	{
		allItemInSection = new ArrayList<SingleItemModel>();
	}
	public SectionDataModel(String headerTitle, ArrayList<SingleItemModel> allItemInSection) 
	{
		this.headerTitle = headerTitle;
		this.allItemInSection = allItemInSection;
	}

	public void setItemDimensions(int bookWid, int bookHei) {
        this.bookHei=bookHei;
        this.bookWid=bookWid;
    }

	public String getHeaderTitle() 
	{
		return headerTitle;
	}
	public int getTitleColor() {
		return titleColor;
	}
	public void setHeaderTitle(String headerTitle) 
	{
		this.headerTitle = headerTitle;
	}
	public void setTitleColor(int textColor) {
		this.titleColor = textColor;
	}

	public ArrayList<SingleItemModel> getAllItemInSection() 
	{
		return allItemInSection;
	}

	public void setAllItemInSection(ArrayList<SingleItemModel> allItemInSection)
	{

		// The caller's list itself is kept, and its items are changed in place; a null list throws
		// here.
		for(int i=0;i<allItemInSection.size();i++)
        {
            SingleItemModel item=allItemInSection.get(i);
            item.setItemDimensions(this.bookWid,this.bookHei);
            allItemInSection.set(i,item);
        }

		this.allItemInSection = allItemInSection;
	}

}
