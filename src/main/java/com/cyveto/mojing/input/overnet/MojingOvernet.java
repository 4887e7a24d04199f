/*
 * Turns fixed-layout touchpad packets into touch callbacks and axis motion events for one network
 * device. onDeviceData checks a packet and tracks the touch bit of byte 0 across calls in
 * _touchStatus. It maps the X and Y bytes to floats and, depending on the manager's data sending
 * type, reports them to the manager, routes them through the AxisTranslation list, or does both.
 * _Connect prepares axes 0 and 1 in that list before data is dispatched.
 */
package com.cyveto.mojing.input.overnet;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cyveto.mojing.input.base.AxisTranslation;
import com.cyveto.mojing.input.base.AxisTranslationOriginal;
import com.cyveto.mojing.input.base.MojingInputBase;

public class MojingOvernet extends MojingInputBase  {

    static String TAG =  MojingOvernet.class.getSimpleName();

    public static final int UNKNOWN_DEVICE = -1;
    public static final int DEVICE_OVERNET_A = 0x01;
    public static final int DEVICE_OVERNET_B = 0x02;
    
    

    static final int VER_DATA_POS = 1;
    static final int TOUCH_X_DATA_POS = 3;
    static final int TOUCH_Y_DATA_POS = 4;
    static final int TOUCH_STATUS_DATA_BIT_POS = 4 + 12;
    static final boolean TOUCH_STATUS_UP = false;
    static final boolean TOUCH_STATUS_DOWN = true;
    static final int TOUCH_STATUS_VALUE = 0x10;
    static final int EXSPECT_DATA_LEN = 9;
    static final byte EXSPECT_VER = 0x01;
    int _touchStatus = 0;
    public MojingOvernet()
    {
    	// Every instance reports DEVICE_OVERNET_B, including one the factory registers under the
    	// _A name.
    	mType = DEVICE_OVERNET_B;
    }
	protected void _initAxes()
    {
    	// Missing axes are added only to the last translation in the list, and only when it is an
    	// AxisTranslationOriginal.
    	AxisTranslation axisTranslationTemp = mAxisTranslationList.get( mAxisTranslationList.size() -1 );
    	AxisTranslationOriginal axisTranslationOriginalTemp = null;
    	if (axisTranslationTemp instanceof AxisTranslationOriginal)
    	{
    		axisTranslationOriginalTemp = ( AxisTranslationOriginal )axisTranslationTemp;
    	}
        for (int i = 0; i < 2 ; i++)
        {
            //先检测是否有该坐标轴，如果没有再添加
    		
    		for(AxisTranslation axisTranslation : mAxisTranslationList)
            {
                if (!axisTranslation.isUsedAxis(i))
                {
                    axisTranslationOriginalTemp.addAxisAndAxisValue(i, 0);
                }
            }
        }
        
        //所有的输入信号都经过AxisTranslationOriginal转成-1到1之间的
   		for(AxisTranslation axisTranslation : mAxisTranslationList)
        {
       		// Only axis 0 gets its original range set here, and axis 1 is not touched.
       		axisTranslation.setOriginalRangeForAxis(0, 1 , -1);      		
        }
        
       
    }
    protected boolean _Connect()
    {
        _initAxes();
        return true;
    }

    protected boolean _Disconnect()
    {
    	return true;
    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return false;
	}
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {

		return false;
	}

	@Override
	public boolean dispatchGenericMotionEvent(int AxisID,float x,float y,float z) {
		if (mAxisTranslationList == null) {
			return false;
		}

		// Stops at the first translation that handles the axis and returns true; false when none does.
		for (AxisTranslation axisTranslation : mAxisTranslationList) {
			
			if(true == axisTranslation.dispatchGenericMotionEvent(AxisID, x, y, z, mManager, mUniqueName))
			{
				return true;
			}		
		}

		return false;
	}

	@Override
	public void onDeviceData(byte[] data) {
		// Packets shorter than nine bytes, or whose byte 1 is not 0x01, are ignored and leave
		// _touchStatus unchanged.
		if(data.length < EXSPECT_DATA_LEN)
			return ;
		if(data[VER_DATA_POS] != EXSPECT_VER)
			return ;
		int dataSendingtype = mManager.getMojingtouchpadDataSendingType();
		// Status callbacks fire only when the 0x10 bit of byte 0 changes, and only for sending
		// types 2 and 3. Because _touchStatus starts at 0, the first packet with the bit set
		// reports a press.
		if( ((data[0] & TOUCH_STATUS_VALUE) != _touchStatus) && ((dataSendingtype == 2  ||  dataSendingtype == 3 )  ))
		{
			if((data[0] & TOUCH_STATUS_VALUE) == TOUCH_STATUS_VALUE)
			{				
				mManager.onTouchPadStatusChange(mUniqueName, true);
			}
			else
			{
				mManager.onTouchPadStatusChange(mUniqueName, false);
			}
		}
		
		int  touchX = data[TOUCH_X_DATA_POS] & 0x000000FF;

		int  touchY = data[TOUCH_Y_DATA_POS] & 0x000000FF;

		
		// Maps an unsigned byte to about -1..1: 0 gives -1, 128 gives 0, and 255 gives 0.9921875.
		float touchOriX = (touchX - 128) / 128f;
		
		float touchOriY = (touchY - 128) / 128f;
		

       // Type 3 gets only manager touchpad positions, type 1 gets only axis events, and type 2
       // gets both. Any other type gets neither.
       if((data[0] & TOUCH_STATUS_VALUE) == TOUCH_STATUS_VALUE)
       {
	   		if( dataSendingtype == 2  ||  dataSendingtype == 3 )
	   		{	
	   			mManager.onTouchPadPos(mUniqueName, touchOriX, touchOriY);
	   		}

	   		if ( dataSendingtype == 2  ||  dataSendingtype == 1)
	   		{			
	   			// The last argument carries the value of the axis being sent: touchOriX for AXIS_X
	   			// and touchOriY for AXIS_Y.
	   			dispatchGenericMotionEvent(MotionEvent.AXIS_X, touchOriX , touchOriY, touchOriX );
	   			dispatchGenericMotionEvent(MotionEvent.AXIS_Y, touchOriX , touchOriY, touchOriY );
	   		}   		
       }
       else
       {
    	   if ( dataSendingtype == 2  ||  dataSendingtype == 1)
	   		{
	   			// On release, axis consumers receive a centred 0,0 instead of the last touched
	   			// position.
	   			touchOriX = 0.0f;
	   			touchOriY = 0.0f;
	   			dispatchGenericMotionEvent(MotionEvent.AXIS_X, touchOriX , touchOriY, touchOriX );
	   			dispatchGenericMotionEvent(MotionEvent.AXIS_Y, touchOriX , touchOriY, touchOriY );
	   		}   
       }
        
       // Stored after dispatch, so the change test above always compares against the previous
       // accepted packet.
       _touchStatus = data[0] & TOUCH_STATUS_VALUE;
	}
	

}
